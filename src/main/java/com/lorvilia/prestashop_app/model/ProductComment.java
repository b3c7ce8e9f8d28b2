/*
 * Holds one product review: title, text, author name, email, customer id, date text and a float
 * grade. Plain getters and setters; the only logic is the date trimming in getDate.
 */
package com.lorvilia.prestashop_app.model;

public class ProductComment {

    private String title, content;
    private String customerName;
    private String date, email, customer_id;
    private float grade;

    public String getContent() {
        return content;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getDate() {
        // Returns the text before the first space, so a date-and-time value yields only its date
        // part. A value with no space comes back whole, and a null date throws
        // NullPointerException.
        return date.split(" ")[0];
    }

    public String getEmail() {
        return email;
    }

    public float getGrade() {
        return grade;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
