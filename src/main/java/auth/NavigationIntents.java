/*
 * Builds the Intents for moving between the shop's screens: home, login, logout, registration and
 * category browsing. Login and registration carry the caller's checkout extra under
 * IntentKeys.EXTRA_CHECKOUT, which may be null.
 */
package auth;

import android.content.Context;
import android.content.Intent;

import com.lorvilia.prestashop_app.activity.CatalogActivity;
import com.lorvilia.prestashop_app.activity.HomeActivity;
import com.lorvilia.prestashop_app.activity.LoginSignUpActivity;
import com.lorvilia.prestashop_app.activity.RegisterActivity;
import com.lorvilia.prestashop_app.activity.SubCategoryActivity;
import com.lorvilia.prestashop_app.model.Category;

import config.FeatureFlags;
import constants.IntentKeys;

public abstract class NavigationIntents {

    /**
     * NEW_TASK lets a non-activity context start it; CLEAR_TOP reuses a home screen already in the
     * stack and drops the screens above it.
     */
    public static Intent createHomeIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createLoginIntent(Context context, String extra) {
        Intent intent = new Intent(context, LoginSignUpActivity.class);
        intent.putExtra(IntentKeys.EXTRA_CHECKOUT, extra);
        return intent;
    }

    /**
     * The login screen, from the drawer's account entry; extra is the checkout flag, as in
     * createLoginIntent.
     */
    public static Intent getLoginIntent(Context context, String extra) {
        return createLoginIntent(context, extra);
    }

    /**
     * Where the app goes after logging out: the home screen, on top of a cleared back stack.
     */
    public static Intent getLogoutIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TASK empties the whole task, unlike the CLEAR_TOP used by createHomeIntent, so
        // Back cannot reach the screens left behind.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static Intent createRegisterIntent(Context context, String extra) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(IntentKeys.EXTRA_CHECKOUT, extra);
        return intent;
    }

    /**
     * With skipSubCategories set, this always opens the catalog. Otherwise a null category, or one
     * whose flag is true, opens the sub-category list, and any other category opens the catalog.
     * Code and name extras are added only for a non-null category.
     */
    public static Intent createCatalogIntent(Context context, Category category) {
        if (FeatureFlags.skipSubCategories) {
            Intent intent = new Intent(context, CatalogActivity.class);
            if (category != null) {
                intent.putExtra(IntentKeys.EXTRA_CATEGORY_CODE, category.getCatCode());
                intent.putExtra(IntentKeys.EXTRA_CATEGORY_NAME, category.getCatName());
            }
            return intent;
        }
        // For example, with the feature flag off, null opens SubCategoryActivity with no extras,
        // while a category whose getFlag() is false opens CatalogActivity with its code and name.
        // Null is checked first, so the else branch never sees null.
        if (category == null || category.getFlag()) {
            Intent intent = new Intent(context, SubCategoryActivity.class);
            if (category != null) {
                intent.putExtra(IntentKeys.EXTRA_CATEGORY_CODE, category.getCatCode());
                intent.putExtra(IntentKeys.EXTRA_CATEGORY_NAME, category.getCatName());
            }
            return intent;
        } else {
            Intent intent = new Intent(context, CatalogActivity.class);
            intent.putExtra(IntentKeys.EXTRA_CATEGORY_CODE, category.getCatCode());
            intent.putExtra(IntentKeys.EXTRA_CATEGORY_NAME, category.getCatName());
            return intent;
        }
    }
}
