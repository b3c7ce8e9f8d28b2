/*
 * Holds one language as three strings fixed by the constructor; with no setters, a Language cannot
 * change after it is built.
 */
package com.lorvilia.prestashop_app.model;

/**
 * A store language: its name, id_lang and iso_code.
 */
public class Language {
    private String name;
    private String id;
    private String code;

    public Language(String name, String id, String code) {
        this.name = name;
        this.id = id;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }
}
