/*
 * Groups public static fields that any screen may assign and read directly, with no
 * synchronization, so a later write replaces the value for every reader; CatalogActivity builds
 * its category tabs from menuXml. The label accessors each pull one fixed key out of an options
 * map through label.
 */
package config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Store state shared between screens: the defaults the config names, the XML parts of the home
 * document that the drawer and the category screen read, and the languages and currencies.
 */
public final class AllowedModules {
    public static final String DEFAULT_LANG_ID = "1";
    public static final String DEFAULT_CURRENCY_ID = "";
    /** Payment modules the app can pay with; others are not offered. */
    public static final String[] PAYMENT_MODULES = {"ps_wirepayment", "ps_checkpayment", "ps_cashondelivery", "congopay", "stripe_official"};

    public static String defaultLanguageId;
    public static String defaultCurrencyId;
    /**
     * Null here makes CatalogActivity's parseTopCategories return an empty list, so the category
     * screen gets no tabs.
     */
    public static String menuXml;
    public static String cmsTabsXml;
    /**
     * A raw List, so callers cast what they take out.
     */
    public static List languages = new ArrayList();
    public static HashMap<String, String> currencies = new HashMap<>();

    public enum EventType {
        CATALOG, CATEGORY, CART, ORDER, NOTIFICATION, WISHLIST, VOUCHERS
    }

    public static String actionLabel(Map options) { return label(options, "action"); }
    public static String checkoutLabel(Map options) { return label(options, "checkout"); }
    public static String dateLabel(Map options) { return label(options, "date"); }
    public static String discountLabel(Map options) { return label(options, "discount"); }
    public static String emailLabel(Map options) { return label(options, "email"); }
    public static String phoneLabel(Map options) { return label(options, "phone"); }
    public static String priceLabel(Map options) { return label(options, "price"); }
    public static String reviewLabel(Map options) { return label(options, "review"); }
    public static String shippingLabel(Map options) { return label(options, "shipping"); }
    public static String stockLabel(Map options) { return label(options, "stock"); }
    public static String subtitleLabel(Map options) { return label(options, "subtitle"); }
    public static String subtotalLabel(Map options) { return label(options, "subtotal"); }
    public static String taxLabel(Map options) { return label(options, "tax"); }
    public static String titleLabel(Map options) { return label(options, "title"); }
    public static String titleViewLabel(Map options) { return label(options, "title_view"); }
    public static String totalLabel(Map options) { return label(options, "total"); }

    /**
     * Returns null when options is null or lacks the key, otherwise the value's toString; for
     * example a map holding price mapped to the number 12 gives "12".
     */
    private static String label(Map options, String key) {
        Object value = options == null ? null : options.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * The private constructor keeps the class from being instantiated; it is only a holder of
     * statics.
     */
    private AllowedModules() {
    }
}
