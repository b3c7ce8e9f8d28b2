package app.resource2;

import com.lorvilia.prestashop_app.R;

/**
 * Quantity strings of the cart badge.
 */
public final class IntegerRes {
    public static final int CONTENT_DESCRIPTION_QUANTITY = R.plurals.badge_content_description_quantity;

    private IntegerRes() {
    }
}
