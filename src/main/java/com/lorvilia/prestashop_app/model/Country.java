/*
 * Describes a country for address entry: its name and code, optional states, and zip, state and
 * company flags. A zip format string can be turned into a regular expression for checking postal
 * codes. The zip getters return nothing useful unless zip_enabled has been set, and a format that
 * uses C needs the ISO code from setIsoCode.
 */
package com.lorvilia.prestashop_app.model;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class Country {
    private String name;
    private String code;
    private String isoCode;
    private boolean defaultCountry;
    /**
     * Null until setStates is called.
     */
    private ArrayList<State> states;
    private boolean state_enable;
    private boolean zip_enabled;
    private String zipFormat;
    private boolean company_added;

    public Country(String name, String code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Private, read only by getZipPattern to fill in C placeholders.
     */
    private String getIsoCode() {
        return isoCode;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public ArrayList<State> getStates() {
        return states;
    }

    /**
     * Returns "" when zip is disabled or no format was set, so callers never receive null from
     * here.
     */
    public String getZipFormat (){
        if(zip_enabled)
            return (zipFormat==null)?"":zipFormat;
        else
            return "";
    }

    /**
     * Builds an anchored regex from the format: a space or hyphen becomes optional, N a digit, L a
     * letter, C the ISO code; "NNNN LL" gives ^[0-9][0-9][0-9][0-9]( |)[a-zA-Z][a-zA-Z]$, which
     * accepts "1234AB" and "1234 AB". Returns null when zip is disabled, and the pattern is
     * compiled again on every call.
     */
    public Pattern getZipPattern (){
        if(zip_enabled)
            return Pattern.compile(("^"+ getZipFormat() +"$")
                    .replace(" ","( |)")
                    .replace("-","(-|)")
                    .replace("N","[0-9]")
                    .replace("L","[a-zA-Z]")
                    .replace("C", getIsoCode()));
        else
            return null;
    }

    public boolean isCompany_added() {
        return company_added;
    }

    public boolean isDefaultCountry() {
        return defaultCountry;
    }

    public boolean isState_enable() {
        return state_enable;
    }

    public boolean isZip_enabled() {
        return zip_enabled;
    }

    public void setCompany_added(boolean company_added) {
        this.company_added = company_added;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public void setZipFormat(String zipFormat) {
        this.zipFormat = zipFormat;
    }

    public void setState_enable(boolean state_enable) {
        this.state_enable = state_enable;
    }

    public void setZip_enabled(boolean zip_enabled) {
        this.zip_enabled = zip_enabled;
    }

    public void setDefaultCountry(boolean defaultCountry) {
        this.defaultCountry = defaultCountry;
    }

    public void setStates(ArrayList<State> states) {
        this.states = states;
    }
}
