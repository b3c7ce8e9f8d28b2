package com.lorvilia.prestashop_app.model;

/**
 * A product customization field: its label, id_customization_field, whether it is required, and
 * whether it takes text (type 1) or an image.
 */
public class CustomField {
    private String name;
    private int id;
    private boolean required;
    private boolean text;

    public CustomField(String name, int id, boolean required, boolean text) {
        this.name = name;
        this.id = id;
        this.required = required;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isText() {
        return text;
    }
}
