/*
 * Opens the catalog for a category by starting the activity whose intent
 * NavigationIntents.createCatalogIntent builds for it.
 */
package app.links;

import android.content.Context;

import auth.NavigationIntents;

import com.lorvilia.prestashop_app.model.Category;

public class CategoryListener {
    Context context;

    public CategoryListener(Context context) {
        this.context = context;
    }

    public void openProduct(Category category){
        context.startActivity(NavigationIntents.createCatalogIntent(context, category));
    }
}
