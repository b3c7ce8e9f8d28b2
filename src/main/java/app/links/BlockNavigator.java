package app.links;

import android.content.Context;
import android.content.Intent;

import com.lorvilia.prestashop_app.activity.CatalogActivity;
import com.lorvilia.prestashop_app.model.ProductBlock;

import constants.AppStyles;
import constants.IntentKeys;

/**
 * "View all" of a home block, a home product slider or a product's accessories: opens the block's
 * products in CatalogActivity. The style the section was laid out with tells which kind of block it
 * is: a home slider (SLIDER, id = its link_rewrite), the accessories of a product (SECTION_STYLE,
 * id = the product id) or a home product block (BLOCK, id = id_product_block).
 */
public class BlockNavigator {
    private Context context;

    public BlockNavigator(Context context) {
        this.context = context;
    }

    /**
     * A block without an id (such as the last-seen strip) has no product list on the store, so the
     * click does nothing.
     */
    public void openCatalog(ProductBlock block, String style) {
        if (block == null || block.getIdBlock() == null || block.getIdBlock().isEmpty()) {
            return;
        }
        String blockType;
        if (AppStyles.SLIDER.equals(style)) {
            blockType = "DefaultSliders";
        } else if (AppStyles.SECTION_STYLE.equals(style)) {
            blockType = "RelatedSlider";
        } else {
            blockType = "ProductBlock";
        }
        Intent intent = new Intent(context, CatalogActivity.class);
        intent.putExtra(IntentKeys.ITEM_ID, block.getIdBlock());
        intent.putExtra(IntentKeys.BLOCK_TYPE, blockType);
        intent.putExtra(IntentKeys.EXTRA_CATEGORY_NAME, block.getTitle());
        context.startActivity(intent);
    }
}
