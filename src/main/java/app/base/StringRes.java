/*
 * Gives string and plural resource ids fixed constant names for the base classes: the alert title
 * and button, error texts by kind, progress texts, badge descriptions, and a title and subtitle
 * for each section.
 */
package app.base;

import com.lorvilia.prestashop_app.R;

/**
 * String resources that the base classes read under stable names.
 */
public final class StringRes {
    public static final int ALERT_POSITIVE = R.string.ok;
    public static final int ALERT_TITLE = R.string.errorTitle;
    public static final int ERROR_CLIENT = R.string.error_client;
    public static final int ERROR_GENERIC = R.string.error_generic;
    public static final int ERROR_SERVER = R.string.error_server;
    public static final int DEFAULT_CONTENT_DESCRIPTION = R.string.badge_content_description;
    /**
     * This is a plurals id, not a string id, so it has to be read with getQuantityString and a
     * count rather than with getString.
     */
    public static final int DEFAULT_CONTENT_DESCRIPTION_RES = R.plurals.badge_content_description_quantity;
    public static final int cachedDataNotice = R.string.cached_data_notice;
    public static final int progressTitle = R.string.progress_title;
    public static final int progressMessage = R.string.loading_please_wait;
    /**
     * Held as a string resource, so any numeric use has to parse the text itself.
     */
    public static final int image_aspect_ratio = R.string.image_aspect_ratio;
    public static final int cart_title = R.string.cart_title;
    public static final int cart_subtitle = R.string.cart_subtitle;
    public static final int catalog_title = R.string.catalog_title;
    public static final int catalog_subtitle = R.string.catalog_subtitle;
    public static final int notification_title = R.string.notification_title;
    public static final int notification_subtitle = R.string.notification_subtitle;
    public static final int order_title = R.string.order_title;
    public static final int order_subtitle = R.string.order_subtitle;
    public static final int vouchers_title = R.string.vouchers_title;
    public static final int vouchers_subtitle = R.string.vouchers_subtitle;
    public static final int wishlist_title = R.string.wishlist_title;
    public static final int wishlist_subtitle = R.string.wishlist_subtitle;

    /**
     * Private, so the class only carries constants and is never instantiated.
     */
    private StringRes() {
    }
}
