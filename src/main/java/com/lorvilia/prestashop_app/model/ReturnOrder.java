/*
 * Holds a return request: its reference, order date, state and a list of note strings.
 */
package com.lorvilia.prestashop_app.model;

import java.util.ArrayList;
import java.util.List;

public class ReturnOrder {
    private String order_date;
    private String return_reference;
    private String state;
    /**
     * Starts as an empty list; setNotes replaces the reference.
     */
    private List<String> notes=new ArrayList<>();

    /**
     * Leaves reference and date null, and state stays null in both constructors.
     */
    public ReturnOrder() {
        this(null,null);
    }

    public List<String> getNotes() {
        return notes;
    }

    public String getOrder_date() {
        return order_date;
    }

    public String getReturn_reference() {
        return return_reference;
    }

    public String getState() {
        return state;
    }

    public void setNotes(List<String> notes) {
        this.notes = notes;
    }

    /**
     * Keeps only the text before the first space; null input throws.
     */
    public void setOrder_date(String order_date) {
        this.order_date = order_date.split(" ")[0];
    }

    public void setReturn_reference(String return_reference) {
        this.return_reference = return_reference;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Stores order_date as given, without the trimming that setOrder_date does.
     */
    public ReturnOrder(String return_reference, String order_date) {
        this.return_reference = return_reference;
        this.order_date = order_date;
    }
}
