/*
 * Holds one quantity price tier. Product2.setQty parses from_quantity as an int and reduction as a
 * double, then subtracts the reduction from the number in mainPrice.
 */
package com.lorvilia.prestashop_app.model;

public class SpecificPrice {
    /**
     * Package-private, so Product2 reads from_quantity and reduction directly; setQty does not
     * read reduction_type.
     */
    String reduction, from_quantity, reduction_type;

    public SpecificPrice(String from_quantity, String reduction) {
        this.from_quantity = from_quantity;
        this.reduction = reduction;
    }

    public String getFrom_quantity() {
        return from_quantity;
    }

    public String getReduction() {
        return reduction;
    }

    public String getReduction_type() {
        return reduction_type;
    }

    public void setFrom_quantity(String from_quantity) {
        this.from_quantity = from_quantity;
    }

    public void setReduction(String reduction) {
        this.reduction = reduction;
    }

    public void setReduction_type(String reduction_type) {
        this.reduction_type = reduction_type;
    }

}
