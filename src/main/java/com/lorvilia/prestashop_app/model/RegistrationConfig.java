/*
 * Carries the options for a registration form: flags for date of birth, newsletter and other
 * options, a consent text, the available genders and an optional Customer. Nothing is checked
 * here; callers set what the form shows and read it back.
 */
package com.lorvilia.prestashop_app.model;

import java.util.LinkedHashMap;

public class RegistrationConfig {
    /**
     * The three flags default to false until their setters are called.
     */
    private boolean DOBAvailable;
    private boolean newsLetterAvailable;
    private boolean optionsAvailable;
    private String consentBox;
    /**
     * Stays null until setCustomer is called.
     */
    private Customer customer = null;
    /**
     * A LinkedHashMap keeps entries in insertion order, so genders come back in the order they
     * were put; it is null until setGenderList.
     */
    private LinkedHashMap<String, String> genderList;

    public String getConsentBox() {
        return consentBox;
    }

    public Customer getCustomer() {
        return customer;
    }

    public LinkedHashMap<String, String> getGenderList() {
        return genderList;
    }

    public boolean isDOBAvailable() {
        return DOBAvailable;
    }

    public boolean isNewsLetterAvailable() {
        return newsLetterAvailable;
    }

    public boolean isOptionsAvailable() {
        return optionsAvailable;
    }

    public void setConsentBox(String consentBox) {
        this.consentBox = consentBox;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setDOBAvailable(boolean DOBAvailable) {
        this.DOBAvailable = DOBAvailable;
    }

    public void setGenderList(LinkedHashMap<String, String> genderList) {
        this.genderList = genderList;
    }

    public void setNewsLetterAvailable(boolean newsLetterAvailable) {
        this.newsLetterAvailable = newsLetterAvailable;
    }

    public void setOptionsAvailable(boolean optionsAvailable) {
        this.optionsAvailable = optionsAvailable;
    }
}
