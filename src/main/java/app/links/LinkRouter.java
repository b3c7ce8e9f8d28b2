/*
 * route reads the slide's type and link: the type picks the screen, and the link carries its key,
 * which is a category code, a product id or a URL. Each branch checks the link on its own before
 * starting an activity from the stored context.
 */
package app.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvilia.prestashop_app.MobikulApplication;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.SliderItem;

import auth.NavigationIntents;
import constants.IntentKeys;

/**
 * Opens what a home slide points at, the same way BannerAdapter opens a banner: a category, a
 * product, or a custom link in the browser. A slide without a link, or of another type, does
 * nothing.
 */
public class LinkRouter {
    private Context context;

    public LinkRouter(Context context) {
        this.context = context;
    }

    /**
     * Types are compared exactly and case-sensitively. An unknown type matches no case and does
     * nothing.
     */
    public void route(SliderItem item) {
        if (item == null || item.getType() == null) {
            return;
        }
        // A switch on a null String would throw, which is why a null type returns above.
        switch (item.getType()) {
            case "category":
                if (item.getLink() != null && !item.getLink().equals("")) {
                    Category category = new Category();
                    category.setCatCode(item.getLink());
                    category.setCatName(item.getPage_name());
                    context.startActivity(NavigationIntents.createCatalogIntent(context, category));
                }
                break;
            case "product":
                if (item.getLink() != null && !item.getLink().equals("")) {
                    // The product screen class comes from the application object, so the context's
                    // application must be a MobikulApplication.
                    Intent intent = new Intent(context, ((MobikulApplication) context.getApplicationContext()).getProductActivityClass());
                    intent.putExtra(IntentKeys.PRODUCT_ID, item.getLink());
                    intent.putExtra(IntentKeys.PRODUCT_NAME, item.getPage_name());
                    context.startActivity(intent);
                }
                break;
            case "custom_link":
            // Both custom types open the link with ACTION_VIEW, so whichever app handles that URI
            // shows it.
            case "custom_url":
                if (item.getLink() != null && !item.getLink().equals("")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
                }
                break;
        }
    }
}
