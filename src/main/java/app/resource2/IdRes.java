/*
 * Both constants hold an R.style id, the same one, not a view id.
 */
package app.resource2;

import com.lorvilia.prestashop_app.R;

/**
 * Text appearances of the cart badge.
 */
public final class IdRes {
    public static final int DEFAULT_TEXT_APPEARANCE = R.style.BadgeTextAppearance;
    public static final int DEFAULT_BADGE_TEXT_APPEARANCE = R.style.BadgeTextAppearance;

    private IdRes() {
    }
}
