package com.lorvilia.prestashop_app.model;

import java.io.Serializable;

/**
 * A state of a country: its name and its id_state code.
 */
public class State implements Serializable {
    private String name;
    private String code;

    public State(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
