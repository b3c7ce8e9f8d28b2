/*
 * Serializable record of one wishlist; every field is kept as a string except quantity, which is
 * parsed into an int.
 */
package com.lorvilia.prestashop_app.model;

import java.io.Serializable;

public class Wishlist implements Serializable {

    private String wishlist_id;
    private String name;
    /**
     * Stays 0 when no usable quantity text is given.
     */
    private int quantity=0;
    private String viewed;
    private String date;
    private String deflt;
    private String token;

    public Wishlist(String wishlist_id, String name, String quantity, String viewed, String date, String deflt, String token) {
        this.wishlist_id = wishlist_id;
        this.name = name;
        // Null or empty text leaves quantity at 0; otherwise Integer.parseInt runs, so "5" gives
        // 5, and a non-numeric value such as "5.0" throws NumberFormatException out of the
        // constructor.
        if(quantity!=null && !quantity.equals("")){
            this.quantity = Integer.parseInt(quantity);
        }
        this.viewed = viewed;
        this.date = date;
        this.deflt = deflt;
        this.token = token;
    }

    public String getDate() {
        return date;
    }

    public String getDeflt() {
        return deflt;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getToken() {
        return token;
    }

    public String getViewed() {
        return viewed;
    }

    public String getWishlist_id() {
        return wishlist_id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeflt(String deflt) {
        this.deflt = deflt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(String quantity) {
        // Unlike the constructor, this checks only for empty text, so a null argument throws
        // NullPointerException; empty text keeps the current value.
        if(!quantity.equals("")){
            this.quantity = Integer.parseInt(quantity);
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setViewed(String viewed) {
        this.viewed = viewed;
    }

    public void setWishlist_id(String wishlist_id) {
        this.wishlist_id = wishlist_id;
    }
}
