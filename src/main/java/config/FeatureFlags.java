/*
 * Compile-time switches that fix layout direction and which features exist. The last two fields
 * can be changed at run time and are seen by every reader.
 */
package config;

/**
 * Build-time switches of the app.
 */
public final class FeatureFlags {
    public static final boolean IS_RTL = false;
    public static final boolean LANGUAGES_ENABLED = true;
    public static final boolean CATEGORY_TREE_ENABLED = true;
    public static final boolean SOCIAL_LOGIN_ENABLED = true;
    public static boolean singleWishlistMode = false;
    public static boolean skipSubCategories = false;

    private FeatureFlags() {
    }
}
