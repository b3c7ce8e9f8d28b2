/*
 * Holds a carrier's fields as strings and string arrays, plus a selection flag; only id, name,
 * price and the flag can change after construction.
 */
package com.lorvilia.prestashop_app.model;

public class Carrier {

    /**
     * Arrays are stored by reference as passed, and the getters return that same array.
     */
    private String[] name, logo, delay;
    private String id, price, display_message;
    /**
     * Starts unselected; the constructor never sets it.
     */
    private boolean isSelected = false;

    public Carrier(String[] name, String[] logo, String id, String price, String display_message, String[] delay) {
        this.name = name;
        this.logo = logo;
        this.id = id;
        this.price = price;
        this.display_message = display_message;
        this.delay = delay;
    }

    public String[] getDelay() {
        return delay;
    }

    public String getDisplay_message() {
        return display_message;
    }

    public String getId() {
        return id;
    }

    public String[] getLogo() {
        return logo;
    }

    public String[] getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String[] name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
