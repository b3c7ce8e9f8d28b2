/*
 * Holds one product attribute: its id, name, kind and selectable values in insertion order, plus
 * which value is selected.
 */
package com.lorvilia.prestashop_app.model;

import java.util.LinkedHashMap;

public class ProductAttribute {
    private String id, name, selectedId;
    private AttributeType type;
    /**
     * LinkedHashMap keeps the values in the order they were put.
     */
    private LinkedHashMap<String, String> attributes = new LinkedHashMap<>();

    public LinkedHashMap<String, String> getAttributes() {
        return attributes;
    }

    /**
     * Joins id and selectedId with a colon, e.g. id "3" and selectedId "12" give "3:12"; an unset
     * selectedId gives "3:null".
     */
    public String getCode() {
        return id + ":" + selectedId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public AttributeType getType() {
        return type;
    }

    public void setAttributes(LinkedHashMap<String, String> attributes){
        this.attributes = attributes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public void setType(AttributeType type) {
        this.type = type;
    }

    public enum AttributeType {
        VALUE, COLOR, TEXTURE
    }
}
