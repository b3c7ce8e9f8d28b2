package com.lorvilia.prestashop_app.model;

/**
 * A search suggestion: the product id and its name.
 */
public class ProductSuggestion {
    private String id;
    private String name;

    public ProductSuggestion(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
