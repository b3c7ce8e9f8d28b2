/*
 * Mutable holder for one cart line: its id, product id, product attribute and quantity as strings,
 * plus lists of picture and text values; callers fill it through setters and read it back through
 * getters.
 */
package com.lorvilia.prestashop_app.model;

import java.util.ArrayList;
import java.util.List;

public class CartItem {
    private String ID;
    private String product_id;
    private String product_attr;
    /**
     * Quantity is kept as text, so callers must parse it before doing arithmetic.
     */
    private String quantity;
    /**
     * Both lists start empty rather than null; the setters replace the list reference, so a caller
     * may later get back the very list it passed in.
     */
    private List<String> pictures=new ArrayList<>();
    private List<String> texts=new ArrayList<>();

    public String getID() {
        return ID;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getProduct_attr() {
        return product_attr;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public List<String> getTexts() {
        return texts;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setProduct_attr(String product_attr) {
        this.product_attr = product_attr;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }
}
