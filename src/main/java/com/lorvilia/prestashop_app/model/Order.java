/*
 * Mutable record of one customer order: ids, date, status with its display color, totals, payment
 * method, carrier, invoice, flags for download and return, and the ordered products. Every amount
 * is kept as a string exactly as given, and no field is checked or computed here. The
 * seven-argument constructor fills the core fields, while the no-argument one leaves them null for
 * callers that fill the order through setters. Fields not passed to a constructor keep their
 * defaults until set: false for both flags, white for the status color, null for the rest.
 */
package com.lorvilia.prestashop_app.model;

import java.util.ArrayList;

public class Order {
    private String orderId;
    private String orderReference;
    private String date;
    private String status;
    /**
     * Totals are kept as text, so any sum or comparison needs parsing by the caller.
     */
    private String order_total;
    private String paymentMethod;
    private String invoice;
    /**
     * Both flags default to false, so an order is treated as neither downloadable nor returnable
     * unless a setter says otherwise.
     */
    private boolean is_downloadable=false;
    private boolean returnAllowed=false;
    private String carrier;
    private String total_product_wt;
    private String total_shipping;
    private String total_discount;
    private String total_products;
    /**
     * Hex color string, white until setStatusColor replaces it.
     */
    private String statusColor="#FFFFFF";
    /**
     * Null until setProductList is called, so getProductList may return null.
     */
    private ArrayList<Product2> productList;
    private String customer_name;

    /**
     * Passes null for each of the seven core fields, so every string field starts null except
     * statusColor.
     */
    public Order() {
        this(null, null, null, null, null, null, null);
    }

    public String getCarrier() {
        return carrier;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getDate() {
        return date;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderReference() {
        return orderReference;
    }

    public String getOrder_total() {
        return order_total;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getTotal_discount() {
        return total_discount;
    }

    public String getTotal_product_wt() {
        return total_product_wt;
    }

    public String getTotal_products() {
        return total_products;
    }

    public String getTotal_shipping() {
        return total_shipping;
    }

    public ArrayList<Product2> getProductList() {
        return productList;
    }

    public boolean isReturnAllowed() {
        return returnAllowed;
    }

    /**
     * Getter for the downloadable flag set through setIs_downloadable.
     */
    public boolean is_downloadable() {
        return is_downloadable;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void setIs_downloadable(boolean is_downloadable) {
        this.is_downloadable = is_downloadable;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderReference(String orderReference) {
        this.orderReference = orderReference;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public void setReturnAllowed(boolean returnAllowed) {
        this.returnAllowed = returnAllowed;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public void setTotal_discount(String total_discount) {
        this.total_discount = total_discount;
    }

    public void setTotal_product_wt(String total_product_wt) {
        this.total_product_wt = total_product_wt;
    }

    public void setTotal_products(String total_products) {
        this.total_products = total_products;
    }

    public void setTotal_shipping(String total_shipping) {
        this.total_shipping = total_shipping;
    }

    public void setProductList(ArrayList<Product2> productList) {
        this.productList = productList;
    }

    /**
     * Sets only these seven fields; carrier, the detailed totals, customer_name and productList
     * stay null.
     */
    public Order(String orderId, String orderReference, String date, String status, String order_total, String paymentMethod, String invoice) {
        this.orderId = orderId;
        this.orderReference = orderReference;
        this.date = date;
        this.status = status;
        this.order_total = order_total;
        this.paymentMethod = paymentMethod;
        this.invoice = invoice;
    }
}
