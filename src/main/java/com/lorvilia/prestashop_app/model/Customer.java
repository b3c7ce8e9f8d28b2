/*
 * Bindable customer form model whose setters for email, first name, last name and password also
 * check the value. Each of those setters stores the value whatever the outcome, sets a matching
 * validated flag and writes an error string, empty on success or built from string resources on
 * failure. The Context is used only to look up those strings, so the four checking setters need a
 * non-null, non-empty Context-backed customer and a non-null argument.
 */
package com.lorvilia.prestashop_app.model;

import android.content.Context;

import androidx.databinding.BaseObservable;

import com.lorvilia.prestashop_app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Customer extends BaseObservable {
    private String firstName;
    private String firstNameError;
    private String lastName;
    private String lastNameError;
    private String password;
    private String passwordError;
    private String email;
    private String emailError;
    private String gender;
    private String date;
    private boolean newsletter;
    private boolean specials;
    private boolean emailValidated;
    private boolean firstNameValidated;
    private boolean lastNameValidated;
    private boolean passwordValidated;
    /**
     * Used only to read error strings from resources.
     */
    private Context mContext;

    public Customer(Context mContext) {
        this.mContext = mContext;
    }

    public String getDate() {
        return date;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailError() {
        return emailError;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFirstNameError() {
        return firstNameError;
    }

    public String getGender() {
        return gender;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastNameError() {
        return lastNameError;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordError() {
        return passwordError;
    }

    public boolean isEmailValidated() {
        return emailValidated;
    }

    public boolean isFirstNameValidated() {
        return firstNameValidated;
    }

    public boolean isLastNameValidated() {
        return lastNameValidated;
    }


    public boolean isNewsletter() {
        return newsletter;
    }

    public boolean isPasswordValidated() {
        return passwordValidated;
    }

    public boolean isSpecials() {
        return specials;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmail(String email) {
        // The pattern is compiled again on each call.
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher;
        // matches("") is true only for the empty string, so whitespace-only input goes on to the
        // pattern check.
        if (email.matches("")) {
            emailValidated = false;
            setEmailError(mContext.getString(R.string.STATE_email) + " " + mContext.getResources().getString(R.string.blank_msg));

        } else {
            matcher = pattern.matcher(email);
            if (!matcher.matches()) {
                emailValidated = false;
                setEmailError(mContext.getString(R.string.STATE_invalid_email));
            } else {
                emailValidated = true;
                setEmailError("");
            }
        }
        // Stored even when invalid, so callers must check emailValidated rather than trust the
        // stored value.
        this.email = email;
    }

    public void setEmailError(String emailError) {
        this.emailError = emailError;
    }

    /**
     * Sets the flag alone, leaving emailError unchanged.
     */
    public void setEmailValidated(boolean emailValidated) {
        this.emailValidated = emailValidated;
    }

    /**
     * Only an empty string fails; " " counts as filled. The error joins the field label and the
     * blank message with a space.
     */
    public void setFirstName(String firstName) {
        if (firstName.matches("")) {
            setFirstNameError(mContext.getString(R.string.STATE_first_name) + " " + mContext.getResources().getString(R.string.blank_msg));
            firstNameValidated = false;

        } else {
            firstNameValidated = true;
            setFirstNameError("");
        }
        this.firstName = firstName;
    }

    public void setFirstNameError(String firstNameError) {
        this.firstNameError = firstNameError;
    }

    public void setFirstNameValidated(boolean firstNameValidated) {
        this.firstNameValidated = firstNameValidated;
    }


    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Same emptiness rule as setFirstName, with the last-name label in the error.
     */
    public void setLastName(String lastName) {
        if (lastName.matches("")) {
            setLastNameError(mContext.getString(R.string.STATE_last_name) + " " + mContext.getResources().getString(R.string.blank_msg));
            lastNameValidated = false;
        } else {
            lastNameValidated = true;
            setLastNameError("");
        }
        this.lastName = lastName;
    }

    public void setLastNameError(String lastNameError) {
        this.lastNameError = lastNameError;
    }

    public void setLastNameValidated(boolean lastNameValidated) {
        this.lastNameValidated = lastNameValidated;
    }

    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
    }

    /**
     * Checks only that the password is not empty; there is no length or character rule here.
     */
    public void setPassword(String password) {
        if (password.matches("")) {
            setPasswordError(mContext.getString(R.string.password) + " " + mContext.getResources().getString(R.string.blank_msg));
            passwordValidated = false;
        } else {
            passwordValidated = true;
            setPasswordError("");
        }
        this.password = password;
    }

    public void setPasswordError(String passwordError) {
        this.passwordError = passwordError;
    }

    public void setPasswordValidated(boolean passwordValidated) {
        this.passwordValidated = passwordValidated;
    }

    public void setSpecials(boolean specials) {
        this.specials = specials;
    }
}
