/*
 * Holds one status change of an order: its date, code, order ids, and the state id, name and
 * display color; the date setter drops anything after the first space.
 */
package com.lorvilia.prestashop_app.model;

public class OrderState {
    private String date_added;
    private String code;
    private String orderReference;
    private String orderId;
    private String state_id;
    private String state_name;
    /**
     * Hex color string that stays white until setState_color is called.
     */
    private String state_color="#FFFFFF";

    public String getCode() {
        return code;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderReference() {
        return orderReference;
    }

    public String getState_color() {
        return state_color;
    }

    public String getState_id() {
        return state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Keeps the text before the first space, dropping a time part; text without a space stays
     * whole and null input throws.
     */
    public void setDate_added(String date_added) {
        this.date_added = date_added.split(" ")[0];
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderReference(String orderReference) {
        this.orderReference = orderReference;
    }

    public void setState_color(String state_color) {
        this.state_color = state_color;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }
}
