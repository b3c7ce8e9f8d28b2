/*
 * Gathers R.dimen ids under short names. They are resource ids, not sizes, so they must be
 * resolved through Resources before use.
 */
package app.resource2;

import com.lorvilia.prestashop_app.R;

/**
 * Dimensions of the cart badge.
 */
public final class DimenRes {
    public static final int HORIZONTAL_PADDING = R.dimen.badge_horizontal_padding;
    public static final int VERTICAL_PADDING = R.dimen.badge_vertical_padding;
    public static final int START_TOP_MARGIN = R.dimen.badge_start_top_margin;
    public static final int END_BOTTOM_MARGIN = R.dimen.badge_end_bottom_margin;
    public static final int BADGE_WIDTH = R.dimen.badge_width;
    public static final int BADGE_HEIGHT = R.dimen.badge_height;

    /**
     * The private constructor leaves only the constants in use.
     */
    private DimenRes() {
    }
}
