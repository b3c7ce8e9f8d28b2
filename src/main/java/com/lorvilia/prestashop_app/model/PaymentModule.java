/*
 * Serializable description of a payment option: module, state and name are fixed at construction,
 * while redirect link, bank id and extra info can be set afterwards.
 */
package com.lorvilia.prestashop_app.model;

import java.io.Serializable;

/**
 * Every field is a String, so the whole object can be written with Java serialization.
 */
public class PaymentModule implements Serializable {
    private String module;
    private String current_state;
    private String name;
    private String redirectLink;
    /**
     * Starts as "0" and additionalInfo as "", so neither is null unless a setter passes null;
     * redirectLink is null until set.
     */
    private String bank_id="0";
    private String additionalInfo="";

    /**
     * Module, current_state and name have no setters and cannot change after this.
     */
    public PaymentModule(String module, String current_state, String name) {
        this.module = module;
        this.current_state = current_state;
        this.name = name;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getBank_id() {
        return bank_id;
    }

    public String getCurrent_state() {
        return current_state;
    }

    public String getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    public String getRedirectLink() {
        return redirectLink;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public void setRedirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }
}
