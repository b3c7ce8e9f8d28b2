/*
 * Holds one filter choice: a named option with a checked flag and count, or a numeric range with
 * limits, chosen bounds and a unit. setIsrange switches an option into range mode and starts the
 * chosen bounds at the limits, and the string setters later move those bounds.
 */
package com.lorvilia.prestashop_app.model;

public class FilterOption {
    private String name;
    private String name_rewrite;
    private String number;
    private boolean isChecked=false;
    private boolean isRange=false;
    /**
     * setMin and setMax are the bounds currently chosen inside the full range min to max.
     */
    private float setMax;
    private float setMin;
    private float max;
    private float min;
    private String unit;

    public FilterOption() {
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public String getName() {
        return name;
    }

    public String getName_rewrite() {
        return name_rewrite;
    }

    public String getNumber() {
        return number;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isRange() {
        return isRange;
    }

    public float getSetMax() {
        return setMax;
    }

    public float getSetMin() {
        return setMin;
    }

    public String getUnit() {
        return unit;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Marks the option as a range; the chosen bounds start at the limits cut to whole numbers, so
     * min 12.7 and max 99.9 give setMin 12 and setMax 99, and a negative limit such as -3.6
     * becomes -3.
     */
    public void setIsrange(float min,float max,String unit) {
        this.isRange=true;
        this.min = min;
        this.max = max;
        this.unit = unit;
        this.setMin= (int) min;
        this.setMax= (int) max;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_rewrite(String name_rewrite) {
        this.name_rewrite = name_rewrite;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Parses text with Float.parseFloat, so non-numeric text throws NumberFormatException and null
     * throws NullPointerException; the value is not checked against min or max.
     */
    public void setSetMax(String setMax) {
        this.setMax = Float.parseFloat(setMax);
    }

    public void setSetMin(String setMin) {
        this.setMin = Float.parseFloat(setMin);
    }

}
