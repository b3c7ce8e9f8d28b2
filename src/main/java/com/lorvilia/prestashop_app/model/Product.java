/*
 * Holds a product's price, stock and wishlist data; prices and reductions are strings, while
 * quantities are ints.
 */
package com.lorvilia.prestashop_app.model;

import java.util.ArrayList;
import java.util.List;

public class Product {

    private String code, price, id_product_attr;
    /**
     * The default "0" keeps these non-null. Their setters ignore an empty string, so
     * setOld_price("") keeps the previous value, and a null argument throws NullPointerException
     * from equals.
     */
    private String old_price = "0", reduction_amount = "0";
    private boolean isAddedInWishlist;
    /**
     * quantity defaults to 0, so a new product reports unavailable; minimalQuantity defaults to 1.
     */
    private int quantity = 0, minimalQuantity = 1;
    private List<String> imageLarge = new ArrayList<>();

    /**
     * True for any quantity other than zero, e.g. 3 gives true, 0 gives false and -1 gives true.
     */
    public boolean getAvailability() {
        return quantity != 0;
    }

    public String getCode() {
        return code;
    }

    public String getId_product_attr() {
        return id_product_attr;
    }

    /**
     * Returns the live list; it starts empty, but setImageLarge can replace it with any list,
     * including null.
     */
    public List<String> getImageLarge() {
        return imageLarge;
    }

    public int getMinimalQuantity() {
        return minimalQuantity;
    }

    public String getOld_price() {
        return old_price;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getReduction_amount() {
        return reduction_amount;
    }

    public boolean isAddedInWishlist() {
        return isAddedInWishlist;
    }

    public void setAddedInWishlist(boolean addedInWishlist) {
        isAddedInWishlist = addedInWishlist;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId_product_attr(String id_product_attr) {
        this.id_product_attr = id_product_attr;
    }

    public void setImageLarge(List<String> imagesLarge) {
        this.imageLarge = imagesLarge;
    }

    public void setMinimalQuantity(int minimalQuantity) {
        this.minimalQuantity = minimalQuantity;
    }

    public void setOld_price(String old_price) {
        if (!old_price.equals("")) {
            this.old_price = old_price;
        }

    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReduction_amount(String reduction_amount) {
        if (!reduction_amount.equals("")) {
            this.reduction_amount = reduction_amount;
        }
    }
}
