/*
 * Binds a small product tile to a Product2, a WishlistHandler and a show-favorite flag stored in
 * WishlistItemBinding. Setters mark product 0x1, listener 0x2 and show-favorite 0x4. The product
 * is observed as local field 0, so its change events set 0x1 or 0x8. invalidateAll sets 0x10,
 * which every mask in executeBindings includes. executeBindings snapshots and clears the bits,
 * then updates only the views whose masks match, while clicks come back through
 * _internalCallbackOnClick and read the handler and product at that moment.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ImageViewBindings;
import app.binding.TextViewBindings;
import app.links.WishlistHandler;
import app.listeners.ClickListener;
import androidx.appcompat.content.res.AppCompatResources;
import app.util.ImageSizer;
import app.util.ViewHelper;
import com.lorvilia.prestashop_app.model.Product2;

public class ProductTinyBinding extends WishlistItemBinding implements ClickListener.ClickCallback {

    //region variables
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private final LinearLayout container;
    private final ImageView imageView;
    private final TextView nameText;
    private final TextView priceText;
    private final View.OnClickListener favoriteClickListener;
    private final View.OnClickListener itemClickListener;
    private long mDirtyFlags;

    static {
        INCLUDES = null;
        // With no id map, all six slots passed to mapBindings, from the container at 0 to the
        // favorite button at 5, come from binding tags.
        VIEWS_WITH_IDS = null;
    }
    //endregion

    public ProductTinyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    //region Constructor
    private ProductTinyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes rootLayout and slot 5 becomes favoriteButton in the base class; local
        // field count 1 reserves one observable slot for the product.
        super(bindingComponent, root, 1, (RelativeLayout) bindings[1], (ImageButton) bindings[5]);
        this.mDirtyFlags = -1;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        this.rootLayout.setTag(null);
        this.favoriteButton.setTag(null);
        setRootTag(root);
        // Id 2 is attached to the favorite button and calls addToWishlist; id 1 is attached to the
        // container and opens the product.
        this.favoriteClickListener = new ClickListener(this, 2);
        this.itemClickListener = new ClickListener(this, 1);
        invalidateAll();
    }
    //endregion

    //region Field change
    private boolean onFieldChangeProduct(Product2 product, int fieldId) {
        // Field id 0 means the whole product changed, so all product-driven views rebind via 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Field id 43 sets only 0x8, which falls inside mask 0x19 but not 0x11, so only the price
        // text rebinds.
        if (fieldId == 43) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    //endregion

    //region Getters & Setters
    @Override
    public void setListener(WishlistHandler listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 0x2 is in no mask in executeBindings; the listener is only read on click.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setProduct(Product2 product) {
        // Moves change observation from any previous product to this one before storing it.
        updateRegistration(0, product);
        this.product = product;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setShowFavorite(boolean showFavorite) {
        this.showFavorite = showFavorite;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    //endregion

    //region Click binding
    @Override
    public final void _internalCallbackOnClick(int id, View vw) {
        int clickId = id;
        WishlistHandler handler;
        Product2 product;
        switch (clickId) {
            case 1: {
                handler = this.listener;
                product = this.product;
                if (handler != null) {
                    handler.openProduct(product);
                }
                break;
            }
            case 2: {
                handler = this.listener;
                product = this.product;
                if (handler != null) {
                    // vw is the favorite button, the only view with id 2, and the product may be
                    // null.
                    handler.addToWishlist((View) vw, product);
                }
                break;
            }
        }
    }
    //endregion

    //region Model binding
    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Product2 product = this.product;
        boolean showFavorite = this.showFavorite;
        String img_url = null;
        String showPrice = null;
        String productName = null;
        String productPrice = null;
        int productPriceVisibility = 0;
        int showFavoriteVisibility = 0;

        Drawable drawable = null;

        boolean added = false;
        boolean free = false;
        // For example, after setProduct alone j is 0x1. The outer and inner branches run, the
        // click listeners and width are skipped, and both text views and the icon update.
        if ((j & 0x19) != 0) {
            if ((j & 0x11) != 0) {
                if (product != null) {
                    showPrice = product.getShowPrice();
                    img_url = product.getImg_url();
                    productName = product.getProductName();
                    added = product.isAddedInWishlist();
                }
                j |= added ? 0x40L : 0x20L;
                if (showPrice != null) {
                    // Only the exact string "0" counts as free. A null product or show-price
                    // leaves free false and the price VISIBLE.
                    free = showPrice.equals("0");
                }
                j |= free ? 0x400L : 0x200L;

                // The drawable resource picked depends only on whether the product is in the
                // wishlist.
                int imageDrawable = added ? 2131231039 : 2131231038;
                drawable = AppCompatResources.getDrawable(favoriteButton.getContext(), imageDrawable);

                if (free) productPriceVisibility = View.INVISIBLE;
            }
            if (product != null) {
                productPrice = product.getPrice();
            }
        }
        if ((j & 0x14) != 0) {
            if ((j & 0x14) != 0) {
                j |= showFavorite ? 0x100L : 0x80L;
            }
            showFavoriteVisibility = showFavorite ? View.VISIBLE : View.GONE;
        }
        if ((j & 0x10) != 0) {
            container.setOnClickListener(itemClickListener);
            // The tile width is set from the tiny product size, only on a full pass, since it
            // depends on no bound value.
            ViewHelper.setWidthForSize(rootLayout, ImageSizer.ImageSize.PRODUCT_TINY);
            favoriteButton.setOnClickListener(favoriteClickListener);
        }
        if ((j & 0x11) != 0) {
            // The image is requested at the tiny product size, matching the width set above.
            ViewHelper.loadImage(imageView, img_url, ImageSizer.ImageSize.PRODUCT_TINY, null);
            TextViewBindings.setTextIfChanged(nameText, productName);
            priceText.setVisibility(productPriceVisibility);
            ImageViewBindings.setImageDrawable(favoriteButton, drawable);
        }
        if ((j & 0x19) != 0) {
            TextViewBindings.setTextIfChanged(priceText, productPrice);
        }
        if ((j & 0x14) != 0) {
            // A false showFavorite hides the favorite button with GONE; mask 0x14 is that flag or
            // a full pass.
            favoriteButton.setVisibility(showFavoriteVisibility);
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        switch (index) {
            case 0:
                return onFieldChangeProduct((Product2) localFieldObject, fieldId);
        }
        return false;
    }
    //endregion
}
