/*
 * Holds a cart's identity plus its totals, products, shipping address and vouchers. The
 * constructor sets only the two ids; every other field stays null until its setter runs, so
 * getters such as getCartProducts and getShippingAddress can return null.
 */
package com.lorvilia.prestashop_app.model;

import java.util.List;

public class Cart {
    /**
     * Totals are kept as strings exactly as set; grandTotal and grandTotalUnFormatted are stored
     * separately, and nothing keeps them in step.
     */
    private String cartId, customerId, totalProducts, totalShipping, totalVouchers, grandTotal, grandTotalUnFormatted;
    private List<Product2> cartProducts;
    private Address shippingAddress;
    private List<CartRule> cartVouchers;


    public Cart(String cartId, String customerId) {
        this.cartId = cartId;
        this.customerId = customerId;
    }

    public String getCartId() {
        return cartId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show in this cart; it is null
     * before setCartProducts.
     */
    public List<Product2> getCartProducts() {
        return cartProducts;
    }

    /**
     * Like the products list: the stored reference, or null if never set.
     */
    public List<CartRule> getCartVouchers() {
        return cartVouchers;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getGrandTotalUnFormatted() {
        return grandTotalUnFormatted;
    }

    public Address getShippingAddress() {
        return shippingAddress;
    }

    public String getTotalProducts() {
        return totalProducts;
    }

    public String getTotalShipping() {
        return totalShipping;
    }

    public String getTotalVouchers() {
        return totalVouchers;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setCartProducts(List<Product2> cartProducts) {
        this.cartProducts = cartProducts;
    }

    public void setCartVouchers(List<CartRule> cartVouchers) {
        this.cartVouchers = cartVouchers;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setGrandTotalUnFormatted(String grandTotalUnFormatted) {
        this.grandTotalUnFormatted = grandTotalUnFormatted;
    }

    public void setShippingAddress(Address shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setTotalProducts(String totalProducts) {
        this.totalProducts = totalProducts;
    }

    public void setTotalShipping(String totalShipping) {
        this.totalShipping = totalShipping;
    }

    public void setTotalVouchers(String totalVouchers) {
        this.totalVouchers = totalVouchers;
    }
}
