package com.lorvilia.prestashop_app.model;

import java.io.Serializable;

/**
 * One customer address as the store sends it. Serializable, so it can travel in a Bundle to the
 * edit form. The constructor takes the fields in the order of the store's address elements: id,
 * alias, firstname, lastname, company, address1, address2, city, state, postcode, country, phone,
 * phone_mobile, other, and the last value (dni, or the deleted flag where the caller has no dni).
 */
public class Address implements Serializable {
    private String address_id;
    private String alias;
    private String firstname;
    private String lastname;
    private String company;
    private String address;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String country;
    private String homePh;
    private String mobilePh;
    private String other;
    private String dni;

    public Address(String address_id, String alias, String firstname, String lastname, String company,
                   String address, String address2, String city, String state, String zip, String country,
                   String homePh, String mobilePh, String other, String dni) {
        this.address_id = address_id;
        this.alias = alias;
        this.firstname = firstname;
        this.lastname = lastname;
        this.company = company;
        this.address = address;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.country = country;
        this.homePh = homePh;
        this.mobilePh = mobilePh;
        this.other = other;
        this.dni = dni;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getAlias() {
        return alias;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getCompany() {
        return company;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getCountry() {
        return country;
    }

    public String getHomePh() {
        return homePh;
    }

    public String getMobilePh() {
        return mobilePh;
    }

    public String getOther() {
        return other;
    }

    public String getDni() {
        return dni;
    }
}
