/*
 * Gives the drawable resource ids fixed constant names, so the base classes read these names
 * rather than R.drawable directly.
 */
package app.base;

import com.lorvilia.prestashop_app.R;

/**
 * Drawable resources that the base classes read under stable names.
 */
public final class DrawableRes {
    public static final int ACTION_BAR_BACKGROUND = R.drawable.action_bar_background;
    public static final int ic_cart = R.drawable.ic_cart;
    public static final int ic_catalog = R.drawable.ic_catalog;
    public static final int ic_notification = R.drawable.ic_notification;
    public static final int ic_order = R.drawable.ic_order;
    public static final int ic_vouchers = R.drawable.ic_vouchers;
    public static final int ic_wishlist = R.drawable.ic_wishlist;
    public static final int placeholder_image = R.drawable.placeholder_image;

    /**
     * Private, so the class only carries constants and cannot be instantiated.
     */
    private DrawableRes() {
    }
}
