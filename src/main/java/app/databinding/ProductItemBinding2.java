/*
 * Concrete binding for a product list item. It maps ten views, observes the bound Product2 as
 * local field 0, and on each rebind copies its image, name, rating, quantity, price, discount and
 * old price into the views. Property changes reported by the product set narrow dirty bits, so
 * executeBindings rewrites only the views tied to that property, while setProduct and
 * invalidateAll cover every view. Binding happens in two steps: values are first gathered under
 * the same masks, then applied to the views, with the rating bar and the discount row shown or
 * hidden during the apply.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.binding.RatingBarBindings;
import app.binding.TextViewBindings;
import app.util.ImageSizer;
import app.util.ViewHelper;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Product2;

public class ProductItemBinding2  extends ProductCardBinding2 {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Container is the only view found by id, into slot 9; the other nine slots hold the views
        // this binding writes, with the card as root in slot 0.
        viewsWithIds.put(R.id.container, 9);
    }

    @NonNull
    private final ImageView imageView;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final RatingBar ratingBar;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView quantityText;
    @NonNull
    private final LinearLayout discountContainer;
    @NonNull
    private final TextView oldPriceText;
    @NonNull
    private final TextView discountText;

    // dirty flag bits: 0x1 product, 0x2 price, 0x4 discount, 0x8 old price, 0x10 full rebind
    private long dirtyFlags = -1;
    public ProductItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                               @NonNull View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));

    }
    private ProductItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        // One local field is observed: the product, registered in setProduct.
        super(bindingComponent, root, 1, (LinearLayout) bindings[9], (CardView) bindings[0]
        );
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.ratingBar = (RatingBar) bindings[3];
        this.ratingBar.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        this.quantityText = (TextView) bindings[5];
        this.quantityText.setTag(null);
        this.discountContainer = (LinearLayout) bindings[6];
        this.discountContainer.setTag(null);
        this.oldPriceText = (TextView) bindings[7];
        this.oldPriceText.setTag(null);
        this.discountText = (TextView) bindings[8];
        this.discountText.setTag(null);
        this.card.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A full rebind sets only 0x10, and every apply mask below (0x11, 0x13, 0x15, 0x19)
            // includes it, so all views are rewritten.
            dirtyFlags = 0x10L;
        }
        this.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onProductChanged((com.lorvilia.prestashop_app.model.Product2) object, fieldId);
        }
        return false;
    }
    private boolean onProductChanged(com.lorvilia.prestashop_app.model.Product2 Product, int fieldId) {
        // Field id 0 means the whole product changed and sets 0x1, which every apply mask also
        // includes. Ids 43, 17 and 34 set just the price, discount and old-price bits. Any other
        // id returns false, so the change is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 43: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 17: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 34: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public void setProduct(@Nullable com.lorvilia.prestashop_app.model.Product2 Product) {
        // Moves the observation from the previous product to the new one, so later property
        // changes of the new product reach onProductChanged.
        updateRegistration(0, Product);
        this.product = Product;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 44, the product property.
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; changes that arrive while views are being written
            // set bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.lorvilia.prestashop_app.model.Product2 realProduct = this.product;
        float realProductAverageRating = 0;
        int discountContainerVisibility = 0;
        java.lang.String quantityLabel;
        int ratingBarVisibility;
        java.lang.String realProductPrice;
        java.lang.String realProductDiscount;
        java.lang.String realProductOldPrice;
        java.lang.String productImgUrl;
        java.lang.String realProductProductName;
        // Mask 0x1f matches any pending bit. With none set, every value stays null or zero, and no
        // view is touched because each apply step below is also gated.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                java.lang.String productQuantity;
                if (realProduct != null) {
                    productImgUrl = realProduct.getImg_url();
                    realProductProductName = realProduct.getProductName();
                    realProductAverageRating = realProduct.getAverageRating();
                    productQuantity = realProduct.getQuantity();
                } else {
                    realProductAverageRating = 0;
                    productImgUrl = null;
                    realProductProductName = null;
                    productQuantity = null;
                }
                boolean hasRating = realProductAverageRating > 0;
                // Formats the quantity through a string resource; with no product, the argument
                // passed is null.
                quantityLabel = this.quantityText.getResources().getString(2131952121, productQuantity);
                if ((dirtyFlags & 0x11L) != 0) {
                    if (hasRating) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // the rating bar is INVISIBLE when there is no rating
                ratingBarVisibility = hasRating ? 0 : 4;
            }
            else {
                // Reached only for narrow property changes. The title, image, rating and quantity
                // apply step is gated on 0x11 as well, so these defaults are never written to a
                // view.
                ratingBarVisibility = 0;
                quantityLabel = null;
                productImgUrl = null;
                realProductProductName = null;
            }
            // Example: a price change alone gives flags 0x2. The 0x11 test above fails and takes
            // its defaults, this 0x13 test matches, and only the price text is read and later
            // written.
            if ((dirtyFlags & 0x13L) != 0 && realProduct != null) {
                realProductPrice = realProduct.getPrice();
            } else {
                realProductPrice = null;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (realProduct != null) {
                    realProductDiscount = realProduct.getDiscount();
                } else {
                    realProductDiscount = null;
                }
                boolean noDiscount;
                // Only the exact string "0" hides the row. A null discount, or a form such as
                // "0.00", leaves it visible, and the discount text is written in both cases.
                if (realProductDiscount != null) {
                    noDiscount = realProductDiscount.equals("0");
                } else {
                    noDiscount = false;
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    if (noDiscount) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // the discount row is INVISIBLE when the discount is "0"
                if (noDiscount) {
                    discountContainerVisibility = 4;
                }
            }
            else {
                realProductDiscount = null;
            }
            if ((dirtyFlags & 0x19L) != 0 && realProduct != null) {
                realProductOldPrice = realProduct.getOldPrice();
            } else {
                realProductOldPrice = null;
            }
        }
        else {
            ratingBarVisibility = 0;
            discountContainerVisibility = 0;
            realProductOldPrice = null;
            quantityLabel = null;
            realProductPrice = null;
            productImgUrl = null;
            realProductProductName = null;
            realProductDiscount = null;
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Image loading goes through ViewHelper with the generic product size; a null URL is
            // passed on as it is.
            ViewHelper.loadImage(this.imageView, productImgUrl, ImageSizer.ImageSize.PRODUCT_GENERIC, null);
            TextViewBindings.setTextIfChanged(this.titleText, realProductProductName);
            // The rating is set before the visibility. With no product, both the rating and
            // hasRating fall back to 0, so the bar is hidden.
            RatingBarBindings.setRating(this.ratingBar, realProductAverageRating);
            this.ratingBar.setVisibility(ratingBarVisibility);
            TextViewBindings.setTextIfChanged(this.quantityText, quantityLabel);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindings.setTextIfChanged(this.priceText, realProductPrice);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.discountContainer.setVisibility(discountContainerVisibility);
            TextViewBindings.setTextIfChanged(this.discountText, realProductDiscount);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindings.setTextIfChanged(this.oldPriceText, realProductOldPrice);
        }
    }
}
