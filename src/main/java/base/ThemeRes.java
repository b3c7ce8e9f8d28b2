/*
 * Collects R.style ids under constant names, for use wherever a theme resource id is expected.
 */
package base;

import com.lorvilia.prestashop_app.R;

/**
 * The colour themes BaseActivity can apply.
 */
public final class ThemeRes {
    public static final int ORANGE_AND_TEAL_GREEN = R.style.AppTheme_OrangeAndTealGreen;
    public static final int TEAL_GREEN_AND_RED = R.style.AppTheme_TealGreenAndRed;
    public static final int BLUE_AND_ORANGE = R.style.AppTheme_BlueAndOrange;
    public static final int DEEP_PURPLE_AND_PINK = R.style.AppTheme_DeepPurpleAndPink;
    public static final int LIGHT_BLUE_AND_RED = R.style.AppTheme_LightBlueAndRed;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private ThemeRes() {
    }
}
