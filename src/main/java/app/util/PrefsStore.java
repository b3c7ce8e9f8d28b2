/*
 * Stores app and customer state as key/value pairs in two private SharedPreferences files.
 * "App_Data" holds app-wide settings such as language, currency, tokens and login options, and
 * "CustomerData" holds the customer's ids, names, cart count and image. Every accessor opens the
 * named file through getPreferences or getEditor on each call, and every setter writes one key
 * with apply(). That write is visible to later reads in this process at once and reaches disk
 * asynchronously. Getters return a fixed default for a missing key, except getLangId and
 * getCurrencyId, which take theirs from AllowedModules.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import config.AllowedModules;

public abstract class PrefsStore {

    /**
     * MODE_PRIVATE limits the file to this app. The platform keeps one cached instance per file
     * name, so repeated calls do not reread the file from disk.
     */
    public static SharedPreferences getPreferences(final Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new editor whose changes are lost unless apply() or commit() is called, as every
     * setter here does in the same expression.
     */
    public static SharedPreferences.Editor getEditor(final Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
    }

    /**
     * Returns "ar" when no theme has been stored.
     */
    public static String getTheme(final Context context) {
        return getPreferences(context, "App_Data").getString("theme", "ar");
    }

    public static void setGridView(final Context context, boolean isGrid) {
        getEditor(context, "App_Data").putBoolean("isGridView", isGrid).apply();
    }

    /**
     * Defaults to false until setGridView has stored a value.
     */
    public static boolean isGridView(final Context context) {
        return getPreferences(context, "App_Data")
                .getBoolean("isGridView", false);
    }

    /**
     * Defaults to false, so any read before the matching setter has run takes the non-17 path.
     */
    public static boolean isPrestashopVersion17(final Context context) {
        return getPreferences(context, "App_Data")
                .getBoolean("isPrestashopVersion17", false);
    }

    public static void setPrestashopVersion17(final Context context, boolean version17) {
        getEditor(context, "App_Data").putBoolean("isPrestashopVersion17", version17).apply();
    }

    public static void setCartId(final Context context, int cId) {
        getEditor(context, "CustomerData").putInt("cart_id", cId).apply();
    }

    /**
     * Cart, customer and seller ids are stored as ints and read back as 0 when missing, so a
     * stored 0 cannot be told apart from an unset id.
     */
    public static int getCartId(final Context context) {
        return getPreferences(context, "CustomerData")
                .getInt("cart_id", 0);
    }

    public static void setCustomerId(final Context context, int cId) {
        getEditor(context, "CustomerData").putInt("CustomerId", cId).apply();
    }

    public static int getCustomerId(final Context context) {
        return getPreferences(context, "CustomerData")
                .getInt("CustomerId", 0);
    }

    public static void setSellerId(final Context context, int sId) {
        getEditor(context, "CustomerData").putInt("sellerID", sId).apply();
    }

    public static int getSellerId(final Context context) {
        return getPreferences(context, "CustomerData")
                .getInt("sellerID", 0);
    }

    /**
     * Unlike the other ids, the guest id is a String; a missing key reads back as "", the same as
     * a stored empty string.
     */
    public static String getGuestId(final Context context) {
        return getPreferences(context, "CustomerData")
                .getString("id_guest", "");
    }

    public static void setGuestId(final Context context, String guestId) {
        getEditor(context, "CustomerData").putString("id_guest", guestId).apply();
    }

    public static void setIsLang(final Context context, boolean isLang) {
        getEditor(context, "App_Data").putBoolean("is_lang", isLang).apply();
    }

    /**
     * Boxes the primitive result of getBoolean, so the returned Boolean is never null.
     */
    public static Boolean getIsLang(final Context context) {
        return getPreferences(context, "App_Data")
                .getBoolean("is_lang", false);
    }

    public static void setIsoSelected(final Context context, String iso) {
        getEditor(context, "App_Data").putString("iso_selected", iso).apply();
    }

    /**
     * Shares the "ar" default with getTheme but is stored under its own key; setIsoSelected does
     * not change id_lang or theme, and setLangId does not change iso_selected.
     */
    public static String getIsoSelected(final Context context) {
        return getPreferences(context, "App_Data")
                .getString("iso_selected", "ar");
    }

    public static void setLangId(final Context context, String lId) {
        getEditor(context, "App_Data").putString("id_lang", lId).apply();
    }

    /**
     * Until a language is chosen, the store's default (id_lang_default of the app config) is used.
     */
    public static String getLangId(final Context context) {
        // The fallback is evaluated on each read. While id_lang is unset, the result therefore
        // follows AllowedModules.defaultLanguageId once that field is assigned, and uses
        // DEFAULT_LANG_ID while it is null. After setLangId stores a value, the stored value
        // always wins.
        return getPreferences(context, "App_Data")
                .getString("id_lang", AllowedModules.defaultLanguageId != null ? AllowedModules.defaultLanguageId : AllowedModules.DEFAULT_LANG_ID);
    }

    public static void setCurrencyId(final Context context, String cId) {
        getEditor(context, "App_Data").putString("id_currency", cId).apply();
    }

    /**
     * Until a currency is chosen, the store's default (id_currency_default of the app config) is
     * used.
     */
    public static String getCurrencyId(final Context context) {
        // Same rule as getLangId: while id_currency is missing, defaultCurrencyId is used if
        // non-null, otherwise DEFAULT_CURRENCY_ID.
        return getPreferences(context, "App_Data")
                .getString("id_currency", AllowedModules.defaultCurrencyId != null ? AllowedModules.defaultCurrencyId : AllowedModules.DEFAULT_CURRENCY_ID);
    }

    public static void setToken(final Context context, String token) {
        getEditor(context, "App_Data").putString("token", token).apply();
    }

    /**
     * A missing token reads back as "", the same as a stored empty token.
     */
    public static String getToken(final Context context) {
        return getPreferences(context, "App_Data")
                .getString("token", "");
    }

    public static void setEmail(final Context context, String email) {
        getEditor(context, "CustomerData").putString("email", email).apply();
    }

    /**
     * Email and both name parts live in CustomerData, unlike the fingerprint login email, which is
     * in App_Data.
     */
    public static String getEmail(final Context context) {
        return getPreferences(context, "CustomerData")
                .getString("email", "");
    }

    public static void setFirstname(final Context context, String firstName) {
        getEditor(context, "CustomerData").putString("firstname", firstName).apply();
    }

    public static String getFirstname(final Context context) {
        return getPreferences(context, "CustomerData")
                .getString("firstname", "");
    }

    public static void setLastname(final Context context, String lastName) {
        getEditor(context, "CustomerData").putString("lastname", lastName).apply();
    }

    public static String getLastname(final Context context) {
        return getPreferences(context, "CustomerData")
                .getString("lastname", "");
    }

    public static void setSocialLoggedInUser(final Context context, boolean isSocialLogin) {
        getEditor(context, "CustomerData").putBoolean("social_logged_in_user", isSocialLogin).apply();
    }

    public static boolean isSocialLoggedInUser(final Context context) {
        return getPreferences(context, "CustomerData")
                .getBoolean("social_logged_in_user", false);
    }

    /**
     * The fingerprint credentials are kept in App_Data, apart from the customer's own email in
     * CustomerData, so writing one does not change the other.
     */
    public static void setFingerprintLoginEmail(final Context context, String fingerprintLoginEmail) {
        getEditor(context, "App_Data").putString("fingerprint_login_email", fingerprintLoginEmail).apply();
    }

    public static String getFingerprintLoginEmail(final Context context) {
        return getPreferences(context, "App_Data")
                .getString("fingerprint_login_email", "");
    }

    public static void setFingerprintLoginPassword(final Context context, String fingerprintLoginPassword) {
        getEditor(context, "App_Data").putString("fingerprint_login_password", fingerprintLoginPassword).apply();
    }

    public static String getFingerprintLoginPassword(final Context context) {
        return getPreferences(context, "App_Data")
                .getString("fingerprint_login_password", "");
    }

    public static void setAllowFingerprintLogin(final Context context, boolean allowFingerprint) {
        getEditor(context, "App_Data").putBoolean("ALLOW_FINGERPRINT_LOGIN", allowFingerprint).apply();
    }

    /**
     * The key is upper case, unlike most keys here; the getter and setter must keep the same
     * spelling, because a mismatch silently returns the false default.
     */
    public static boolean isAllowFingerprintLogin(final Context context) {
        return getPreferences(context, "App_Data")
                .getBoolean("ALLOW_FINGERPRINT_LOGIN", false);
    }

    public static void setGdprToken(final Context context, String gdprToken) {
        getEditor(context, "App_Data").putString("gdprtoken", gdprToken).apply();
    }

    public static String getGdprToken(final Context context) {
        return getPreferences(context, "App_Data")
                .getString("gdprtoken", "");
    }

    /**
     * Only the isLoggedIn flag is written; customer id, names, email and cart id have to be set
     * through their own setters.
     */
    public static void setLoggedIn(Context context, boolean isLoggedIn) {
        getEditor(context, "CustomerData").putBoolean("isLoggedIn", isLoggedIn).apply();
    }

    public static boolean isLoggedIn(final Context context) {
        return getPreferences(context, "CustomerData")
                .getBoolean("isLoggedIn", false);
    }

    /**
     * Kept in App_Data, while the guest id itself is in CustomerData.
     */
    public static void setGuestEnabled(Context context, boolean isEnabled) {
        getEditor(context, "App_Data").putBoolean("isGuestEnabled", isEnabled).apply();
    }

    public static boolean isGuestEnabled(final Context context) {
        return getPreferences(context, "App_Data").getBoolean("isGuestEnabled", false);
    }

    /**
     * A null userImage throws at isEmpty() before anything is written; otherwise the string is
     * saved unchanged under "userImage".
     */
    public static void setUserImage(final Context context, String userImage) {
        int value = (int) System.currentTimeMillis();
        String var = "";
        if (!userImage.isEmpty()) {
            var = String.valueOf(value);
        }
        getEditor(context, "CustomerData").putString("userImage", userImage).apply();
    }

    public static String getUserImage(final Context context) {
        return getPreferences(context, "CustomerData")
                .getString("userImage", "");
    }

    /**
     * Counts default to 0. The unread notification and chat badge counts are in App_Data, while
     * the cart item count is in CustomerData.
     */
    public static void setUnreadNotification(final Context context, int value) {
        getEditor(context, "App_Data").putInt("unread_notification", value).apply();
    }

    public static int getUnreadNotification(final Context context) {
        return getPreferences(context, "App_Data")
                .getInt("unread_notification", 0);
    }

    public static void setChatBadge(final Context context, int value) {
        getEditor(context, "App_Data").putInt("chat_badge", value).apply();
    }

    public static int getItemsCart(final Context context) {
        return getPreferences(context, "CustomerData")
                .getInt("itemsCart", 0);
    }

    public static void setItemsCart(final Context context, int value) {
        getEditor(context, "CustomerData").putInt("itemsCart", value).apply();
    }


    /**
     * Always joins with a single space, even when a part is missing: with nothing stored it
     * returns " ", and with only a first name X it returns "X ".
     */
    public static String getFullName(final Context context) {
        SharedPreferences data = getPreferences(context, "CustomerData");
        return data.getString("firstname", "") + " " + data.getString("lastname", "");
    }

    /**
     * The admin id is a String with an empty default, unlike the int customer and seller ids.
     */
    public static String getIdAdmin(final Context context) {
        return getPreferences(context, "CustomerData")
                .getString("idAdmin", "");
    }

    public static void setIdAdmin(final Context context, String idadmin) {
        getEditor(context, "CustomerData").putString("idAdmin", idadmin).apply();
    }


}
