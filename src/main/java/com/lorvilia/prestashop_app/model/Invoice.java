/*
 * Holds an invoice code, its issue date and the order id; the date setter keeps only the part
 * before the first space.
 */
package com.lorvilia.prestashop_app.model;

public class Invoice {
    private String code;
    private String date_of_issue;
    private String order_id;

    public String getCode() {
        return code;
    }

    public String getDate_of_issue() {
        return date_of_issue;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Keeps the text before the first space, so a date followed by a time loses the time; text
     * without a space is kept whole, and null input throws.
     */
    public void setDate_of_issue(String date_of_issue) {
        this.date_of_issue = date_of_issue.split(" ")[0];
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
