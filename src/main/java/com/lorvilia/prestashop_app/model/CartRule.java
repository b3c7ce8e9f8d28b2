/*
 * Holds one cart rule's fields as plain strings, with no parsing or validation, so any caller
 * doing arithmetic on a value must parse it first.
 */
package com.lorvilia.prestashop_app.model;

public class CartRule {
    private String v_name;
    private String v_code;
    private String v_exp_date;
    /**
     * v_quantity is text too; nothing here checks that it is numeric.
     */
    private String v_quantity;
    private String v_minimal;
    private String v_cumulable;
    private String v_realValue;
    private String v_cartRule;

    /**
     * Sets five of the eight fields; v_exp_date, v_minimal and v_cumulable stay null until their
     * setters run, so their getters return null until then.
     */
    public CartRule(String v_name, String v_code, String v_quantity, String v_realValue, String v_cartRule) {
        this.v_name = v_name;
        this.v_code = v_code;
        this.v_quantity = v_quantity;
        this.v_realValue = v_realValue;
        this.v_cartRule = v_cartRule;
    }

    public String getV_cartRule() {
        return v_cartRule;
    }

    public String getV_code() {
        return v_code;
    }

    public String getV_cumulable() {
        return v_cumulable;
    }

    public String getV_exp_date() {
        return v_exp_date;
    }

    public String getV_minimal() {
        return v_minimal;
    }

    public String getV_name() {
        return v_name;
    }

    public String getV_quantity() {
        return v_quantity;
    }

    public String getV_realValue() {
        return v_realValue;
    }

    public void setV_cartRule(String v_cartRule) {
        this.v_cartRule = v_cartRule;
    }

    public void setV_code(String v_code) {
        this.v_code = v_code;
    }

    public void setV_cumulable(String v_cumulable) {
        this.v_cumulable = v_cumulable;
    }

    public void setV_exp_date(String v_exp_date) {
        this.v_exp_date = v_exp_date;
    }

    public void setV_minimal(String v_minimal) {
        this.v_minimal = v_minimal;
    }

    public void setV_name(String v_name) {
        this.v_name = v_name;
    }

    public void setV_quantity(String v_quantity) {
        this.v_quantity = v_quantity;
    }

    public void setV_realValue(String v_realValue) {
        this.v_realValue = v_realValue;
    }
}
