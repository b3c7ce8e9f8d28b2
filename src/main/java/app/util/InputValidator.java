/*
 * Static checks for names and email addresses typed by users; each rejects blank input first and
 * then requires the whole string to match a pattern.
 */
package app.util;

import android.util.Patterns;

import java.util.regex.Pattern;

public abstract class InputValidator {

    // Rejects digits and a set of special characters.
    public static boolean isValidName(final String name) {
        // A null argument throws at trim(). The pattern is compiled again on each call.
        return !name.trim().isEmpty() && Pattern.compile("^[^0-9!<>,;?=+()@#\"\u00b0{}_$%:]*$").matcher(name).matches();
    }

    public static boolean isValidEmail(final String email) {
        return !email.trim().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
