/*
 * Binds a Product2 order line to a card. It shows the image, product name, quantity text, total
 * price and returned quantity, shows descriptionText only when the product has customized values,
 * and shows an image button only for downloadable items. setItem observes the product and marks
 * bit 0x1, while invalidateAll marks 0x4. executeBindings recomputes every text and visibility
 * whenever either bit is set. The click handler is only stored: no bit is marked and
 * executeBindings never reads it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.TextViewBindings;
import app.util.ImageSizer;
import app.util.ViewHelper;
import com.lorvilia.prestashop_app.model.CartItem;

import java.util.List;

public class OrderItemBinding extends OrderItemCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 8 is the only view found purely by id; slots 0 to 7 are tagged views whose tags the
        // constructor clears.
        sViewsWithIds.put(2131362014, 8);
    }
    @NonNull
    private final android.widget.ImageView productImage;
    @NonNull
    private final android.widget.TextView productNameText;
    @NonNull
    private final android.widget.TextView quantityText;
    @NonNull
    private final android.widget.ImageButton reorderButton;

    public OrderItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private OrderItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observed local field count; id 0 is the Product2 registered in setItem.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.descriptionText.setTag(null);
        this.imageCard.setTag(null);
        this.productImage = (android.widget.ImageView) bindings[1];
        this.productImage.setTag(null);
        this.productNameText = (android.widget.TextView) bindings[2];
        this.productNameText.setTag(null);
        this.quantityText = (android.widget.TextView) bindings[3];
        this.quantityText.setTag(null);
        this.reorderButton = (android.widget.ImageButton) bindings[6];
        this.reorderButton.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(@Nullable com.lorvilia.prestashop_app.model.Product2 Item) {
        // Registers the new product as observed local field 0, replacing any earlier one, so its
        // change events reach onFieldChange and mark 0x1 again.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable app.links.OrderReturnManager ClickHandler) {
        // Stores the handler without marking a flag or requesting a rebind.
        this.mClickHandler = ClickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.lorvilia.prestashop_app.model.Product2) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change (fieldId 0) marks the item dirty; a change reported for any other
     * property id returns false and triggers nothing.
     */
    private boolean onChangeItem(com.lorvilia.prestashop_app.model.Product2 Item, int fieldId) {
        switch (fieldId) {
            // 0 stands for a change of the whole object
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorvilia.prestashop_app.model.Product2 item = mItem;
        java.lang.String imgurl = null;
        java.lang.String productName = null;
        java.lang.String returnedQuantityString = null;
        java.lang.String totalPriceString = null;
        java.lang.String quantityString = null;
        int customizedValuesVisibility = 0;
        int downloadVisibility = 0;
        int returnedQuantityVisibility = 0;
        int totalPriceVisibility = 0;

        // 0x5 is the item bit 0x1 or the full bit 0x4; when neither is set, nothing below runs and
        // the views keep their values.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean itemDownloadable = false;
            java.lang.String returnedQuantity = null;
            java.lang.String totalPrice = null;
            java.lang.String quantity = null;
            List<CartItem> customizedValuesList = null;

                // With a null item, every raw value stays null or false, so all derived
                // visibilities come out GONE and a null image URL is passed on.
                if (item != null) {
                    // read item.is_downloadable()
                    itemDownloadable = item.is_downloadable();
                    // read item.img_url
                    imgurl = item.getImg_url();
                    // read item.returnedQuantity
                    returnedQuantity = item.getReturnedQuantity();
                    // read item.productName
                    productName = item.getProductName();
                    // read item.total_price
                    totalPrice = item.getTotal_price();
                    // read item.quantity
                    quantity = item.getQuantity();
                    // read item.customizedValuesList
                    customizedValuesList = item.getCustomizedValuesList();
                }

                // the formatted texts are built even without an item
                returnedQuantityString = subtitleText.getResources().getString(2131952138, returnedQuantity);
                // getString places each raw value into a resource string; this happens even for
                // empty values, whose views are then hidden below.
                totalPriceString = titleText.getResources().getString(2131952197, totalPrice);
                quantityString = quantityText.getResources().getString(2131952121, quantity);
            // The bits added from here on change only the local dirtyFlags copy; mDirtyFlags was
            // already cleared, so they schedule no further pass.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemDownloadable) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read item.returnedQuantity.length()
                int returnedQuantityLength = returnedQuantity != null ? returnedQuantity.length() : 0;
                // read item.total_price.length()
                int totalPriceLength = totalPrice != null ? totalPrice.length() : 0;
                // read item.customizedValuesList.size()
                int customizedValuesCount = customizedValuesList != null ? customizedValuesList.size() : 0;
                // read item.is_downloadable() ? View.VISIBLE : View.GONE
                downloadVisibility = itemDownloadable ? View.VISIBLE : View.GONE;

                // A value counts as present only when its string is non-empty. A returnedQuantity
                // of "2" has length 1 and shows the subtitle, while null or "" gives length 0 and
                // GONE. The customized-values list follows the same rule using its size.
                boolean hasReturnedQuantity = returnedQuantityLength > 0;
                boolean hasTotalPrice = totalPriceLength > 0;
                boolean hasCustomizedValues = customizedValuesCount > 0;
            if((dirtyFlags & 0x5L) != 0) {
                if(hasReturnedQuantity) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(hasTotalPrice) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(hasCustomizedValues) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // quantityText's visibility is never changed by this binding; only its text is set
                // below.
                returnedQuantityVisibility = hasReturnedQuantity ? View.VISIBLE : View.GONE;
                totalPriceVisibility = hasTotalPrice ? View.VISIBLE : View.GONE;
                customizedValuesVisibility = hasCustomizedValues ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // descriptionText gets no text here; only its visibility follows the customized-values
            // list.
            this.descriptionText.setVisibility(customizedValuesVisibility);
                ViewHelper.loadImage(this.productImage,
                        imgurl, ImageSizer.ImageSize.PRODUCT_TINY, null);
            TextViewBindings.setTextIfChanged(this.productNameText, productName);
            TextViewBindings.setTextIfChanged(this.quantityText, quantityString);
            // The image button's tag carries the current product, or null, and is refreshed on
            // every item change.
            this.reorderButton.setTag(item);
            this.reorderButton.setVisibility(downloadVisibility);
            TextViewBindings.setTextIfChanged(this.subtitleText, returnedQuantityString);
            this.subtitleText.setVisibility(returnedQuantityVisibility);
            TextViewBindings.setTextIfChanged(this.titleText, totalPriceString);
            this.titleText.setVisibility(totalPriceVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
