/*
 * Binds one Product2 return row: the product image, the name, the available-quantity text, a
 * formatted total price and a checkbox. Edits in the quantity field are written back into the
 * item. Three dirty bits drive the work: 1 for the item (from setReturnItem or an observed
 * change), 2 for the listener, and 4 for a full rebind from invalidateAll. executeBindings takes
 * and clears these bits under the object's lock, reads the item once, and updates only the views
 * whose masks match.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.binding.TextViewBindings;
import app.links.OrderReturnManager;
import app.util.ImageSizer;
import app.util.ViewHelper;
import auth.FormViewUtils;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Product2;

public class ReturnProductItemBinding extends ReturnItemBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the productDescription view id to slot 7 of the bindings array, which the
        // constructor casts to the LinearLayout passed up as rootLayout.
        sViewsWithIds.put(R.id.productDescription, 7);
    }

    @NonNull
    private final ImageView productImageView;
    @NonNull
    private final TextView productNameView;
    @NonNull
    private final TextView priceView;
    /**
     * Runs when the quantity text changes, once bindTextWatcher has attached it. It copies the
     * text into the current item and drops the edit when no item is set.
     */
    private InverseBindingListener quantityWatcher = new InverseBindingListener() {

        @Override
        public void onChange() {
            String quantity = TextViewBindings.getTextString(ReturnProductItemBinding.this.quantityEdit);
            Product2 product2 = ReturnProductItemBinding.this.returnItem;
            if (product2 != null) {
                product2.setReturnQuantity(quantity);
            }
        }
    };
    private long dirtyFlags = -1L;

    public ReturnProductItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, ReturnProductItemBinding.sIncludes, ReturnProductItemBinding.sViewsWithIds));
    }

    /**
     * Only fieldId 0 marks the item dirty and returns true to ask for a rebind; any other property
     * change on the item is ignored.
     */
    private boolean onChangeReturnItem(Product2 returnItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 2, which reaches only the checkbox binding through mask 7; no other view depends on
     * the listener.
     */
    @Override
    public void setListener(@Nullable OrderReturnManager listener) {
        this.listener = listener;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setReturnItem(@Nullable Product2 returnItem) {
        // Registers the new item as observed field 0 before storing it, so later changes route
        // through onFieldChange. Passing null drops observation of the previous item.
        this.updateRegistration(0, returnItem);
        this.returnItem = returnItem;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means bits set by another thread after this
        // point are kept for the next pass, not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        OrderReturnManager listener = this.listener;
        Product2 returnItem = this.returnItem;
        java.lang.String q_qty = null;
        int q_total_qty = 0;
        java.lang.String subtitle = null;
        java.lang.String totalPriceText = null;
        java.lang.String img_url = null;
        java.lang.String product_name = null;
        java.lang.String total_price = null;
        int titleVisibility = 0;
        if ((dirtyFlags & 7L) != 0) {
            if ((dirtyFlags & 5L) != 0) {
                if (returnItem != null) {
                    img_url = returnItem.getImg_url();
                    product_name = returnItem.getProductName();
                    total_price = returnItem.getTotal_price();
                    q_qty = returnItem.getReturnQuantity();
                    q_total_qty = returnItem.getReturnQuantityAvailable();
                }
                // Formats the total price into a string resource even when it is null, so the
                // title text is always computed before its visibility is decided.
                totalPriceText = this.titleView.getResources().getString(2131952197, total_price);
                subtitle = this.priceView.getResources().getString(2131952121, q_total_qty);

                boolean firstTime = (total_price != null ? total_price.length() : 0) > 0;
                if ((dirtyFlags & 5L) != 0) {
                    if (firstTime) {
                        dirtyFlags |= 16L;
                    } else {
                        dirtyFlags |= 8L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE. A price of "12.50" (length 5) shows the
                // title; a null price or one of length zero hides it.
                titleVisibility = firstTime ? 0 : 8;
            }
        }
        if ((dirtyFlags & 7L) != 0) {
            // Runs on bit 1, 2 or 4, since the checkbox depends on both the item and the listener.
            FormViewUtils.bindProductCheckbox(this.checkBox, returnItem, listener);
        }
        if ((dirtyFlags & 5L) != 0) {
            ViewHelper.loadImage(this.productImageView, img_url, ImageSizer.ImageSize.PRODUCT_TINY, null);
            TextViewBindings.setTextIfChanged(this.productNameView, product_name);
            TextViewBindings.setTextIfChanged(this.priceView, subtitle);
            TextViewBindings.setTextIfChanged(this.quantityEdit, q_qty);
            TextViewBindings.setTextIfChanged(this.titleView, totalPriceText);
            this.titleView.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 4L) != 0) {
            // Attached only on a full rebind (bit 4), so setting a new item or listener keeps the
            // watcher already on the field.
            TextViewBindings.bindTextWatcher(this.quantityEdit, null, null, null, this.quantityWatcher);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        super.requestRebind();
    }

    /**
     * Local field 0 is the item registered in setReturnItem. No other id is observed, matching the
     * count of 1 passed to the superclass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeReturnItem((Product2) object, fieldId);
            }
        }
        return false;
    }

    private ReturnProductItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // bindings holds 8 views. Slots 7, 0, 1, 6 and 5 go to the superclass fields, and slots 2
        // to 4 to the private image, name and price views.
        super(bindingComponent, root, 1, (android.widget.LinearLayout) bindings[7], (CardView) bindings[0], (CheckBox) bindings[1], (EditText) bindings[6], (TextView) bindings[5]);
        this.cardView.setTag(null);
        this.checkBox.setTag(null);
        this.productImageView = (android.widget.ImageView) bindings[2];
        this.productImageView.setTag(null);
        this.productNameView = (android.widget.TextView) bindings[3];
        this.productNameView.setTag(null);
        this.priceView = (android.widget.TextView) bindings[4];
        this.priceView.setTag(null);
        this.quantityEdit.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

}
