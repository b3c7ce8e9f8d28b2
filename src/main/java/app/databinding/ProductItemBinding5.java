/*
 * Binds a product card to a Product2, a WishlistHandler, a position and a show-button flag held in
 * ProductCardBinding3. Each setter marks one dirty bit (product 0x1, position 0x2, listener 0x4,
 * show-button 0x8). The product is also registered as observable field 0, so its change events set
 * 0x1 or 0x10 through onFieldChange. executeBindings snapshots and clears the bits and updates
 * only the views whose masks match, with 0x20 from invalidateAll counting as a full pass. Clicks
 * on the card and on the wishlist button return through _internalCallbackOnClick, which reads the
 * handler and product at click time.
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

import com.lorvilia.prestashop_app.R;

import app.binding.ImageViewBindings;
import app.binding.TextViewBindings;
import app.links.WishlistHandler;
import app.listeners.ClickListener;
import androidx.appcompat.content.res.AppCompatResources;
import app.util.ImageSizer;
import app.util.ViewHelper;
import com.lorvilia.prestashop_app.model.Product2;

public class ProductItemBinding5 extends ProductCardBinding3 implements ClickListener.ClickCallback {

    //region variables
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private final LinearLayout container;
    private final ImageView imageView;
    private final TextView nameText;
    private final TextView priceText;
    private final View.OnClickListener itemClickListener;
    private final View.OnClickListener favoriteClickListener;
    private long mDirtyFlags;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // Only the image layout is found by id, at slot 5; slots 0 to 4 come from binding tags.
        VIEWS_WITH_IDS.put(R.id.image_layout, 5);
    }
    //endregion

    //region Constructors
    public ProductItemBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }
    //endregion

    //region Constructors
    private ProductItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RelativeLayout) bindings[5], (ImageButton) bindings[4]);
        this.mDirtyFlags = -1;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        this.wishlistButton.setTag(null);
        setRootTag(root);
        // Id 2 ends up on the wishlist button and calls addToWishlist, while id 1 ends up on the
        // card container and opens the product, as wired in executeBindings.
        this.itemClickListener = new ClickListener(this, 2);
        this.favoriteClickListener = new ClickListener(this, 1);
        invalidateAll();
    }
    //endregion

    //region Field changes
    private boolean onFieldChangeProduct(Product2 product, int fieldId) {
        // Field id 0 means the whole product changed, so every product-driven view rebinds via bit
        // 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Field id 43 sets only 0x10, which appears only in mask 49, so just the price text
        // rebinds.
        if (fieldId == 43) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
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
            // Bit 0x4 is in none of the masks in executeBindings, so this change updates no views.
            // The handler is only read on click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setProduct(Product2 product) {
        // Registering before storing moves change observation from the previous product to this
        // one, so edits to an old product no longer dirty this card.
        updateRegistration(0, product);
        this.product = product;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    //endregion

    //region click binding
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
                    // The clicked view is passed along, which is the wishlist button since only it
                    // carries listener id 2. A null product is passed on unchanged.
                    handler.addToWishlist((View) vw, product);
                }
                break;
            }
        }
    }
    //endregion

    //region model binding
    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int position = this.position;
        Product2 product = this.product;
        boolean showButton = this.showButton;

        Drawable drawable = null;
        String showPrice = null;
        String img_url = null;
        String productName = null;
        String productPrice = null;
        int productPriceVisibility = 0;

        boolean added = false;
        boolean free = false;
        // Mask 49 covers product (0x1), field 43 (0x10) and full pass (0x20). The inner mask 33
        // leaves out 0x10, so a field-43 change rereads only the price.
        if ((j & 49) != 0) {
            if ((j & 33) != 0) {
                if (product != null) {
                    showPrice = product.getShowPrice();
                    img_url = product.getImg_url();
                    productName = product.getProductName();
                    added = product.isAddedInWishlist();
                }
                j |= added ? 128 : 64;
                if (showPrice != null) {
                    // Free means the show-price string is exactly "0"; a null show-price keeps
                    // free false.
                    free = showPrice.equals("0");
                }
                j |= free ? 2048 : 1024;


                // The wishlist icon is one of two drawable resources, chosen by whether the
                // product is already in the wishlist.
                int imageDrawable = added ? 2131231039 : 2131231038;
                drawable = AppCompatResources.getDrawable(wishlistButton.getContext(), imageDrawable);

                // A free product's price text turns INVISIBLE and keeps its space. Otherwise it
                // stays VISIBLE, the value 0 it was initialised to.
                if (free) productPriceVisibility = View.INVISIBLE;
            }
            if (product != null) {
                productPrice = product.getPrice();
            }
        }

        int showButtonVisibility = 0;
        if ((j & 40) != 0) {
            if ((j & 40) != 0) {
                j |= showButton ? 512L : 256L;
            }
            // Mask 40 is show-button (0x8) or full pass; false hides the wishlist button with
            // GONE.
            showButtonVisibility = showButton ? View.VISIBLE : View.GONE;
        }
        if ((j & 32) != 0) {
            container.setOnClickListener(favoriteClickListener);
            wishlistButton.setOnClickListener(itemClickListener);
        }

        if ((j & 34) != 0) {
            // Mask 34 is position (0x2) or full pass; the position is handed to
            // ViewHelper.setWidth for the container.
            ViewHelper.setWidth(container, position);
        }
        if ((j & 33) != 0) {
            // With a null product, the image url and name are null, the icon is the not-added one
            // and the price text stays VISIBLE.
            ViewHelper.loadImage(imageView, img_url, ImageSizer.ImageSize.PRODUCT_GENERIC, null);
            TextViewBindings.setTextIfChanged(nameText, productName);
            priceText.setVisibility(productPriceVisibility);
            ImageViewBindings.setImageDrawable(wishlistButton, drawable);
        }

        if ((j & 49) != 0) {
            TextViewBindings.setTextIfChanged(priceText, productPrice);
        }
        if ((j & 40) != 0) {
            wishlistButton.setVisibility(showButtonVisibility);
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
            mDirtyFlags = 32;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        switch (index) {
            case 0:
                // Index 0 is the only registered observable, the product from setProduct.
                return onFieldChangeProduct((Product2) localFieldObject, fieldId);
        }
        return false;
    }
    //endregion
}
