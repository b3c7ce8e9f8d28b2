/*
 * Binds one Product2 to a card row. The constructor maps the layout's views into an array by
 * index, hands them to the parent binding, clears their tags and calls invalidateAll to schedule a
 * first full bind. setCustomer and the item's own change notifications set bits in dirtyFlags
 * under the instance lock. executeBindings later takes and clears those bits in one step and
 * updates only the views those bits cover. Bit 0x1 is the whole item, 0x2 its price and 0x4 a full
 * rebind, so a price-only notification touches just footerText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.TextViewBindings;
import app.util.ImageSizer;
import app.util.ViewHelper;

import com.lorvilia.prestashop_app.model.Product2;
import com.lorvilia.prestashop_app.model.CartItem;

import java.util.List;

/**
 * Shows one Product2 as a card row. The item is observed, so its own change notifications mark the
 * row dirty and schedule a rebind, as the setter does.
 */
public class CartItemBindingImpl extends CustomerFormBinding  {

    /**
     * There are no included layouts, so mapBindings finds views only by their binding tags or by
     * the ids listed in sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to the slot where mapBindings stores that view, so slots 9 to
        // 14 hold views located by id rather than by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362619, 9);
        sViewsWithIds.put(2131362592, 10);
        sViewsWithIds.put(2131362606, 11);
        sViewsWithIds.put(2131362607, 12);
        sViewsWithIds.put(2131362608, 13);
        sViewsWithIds.put(2131362014, 14);
    }
    // views
    @NonNull
    private final CardView mboundView0;

    /**
     * Maps 15 views: slot 0 is the root CardView, slots 1 to 8 are the bound views and slots 9 to
     * 14 come from sViewsWithIds.
     */
    public CartItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CartItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and slot 0 is the Product2 registered in
        // setCustomer. The casts must follow the parent constructor's parameter order, or views
        // land in the wrong fields.
        super(bindingComponent, root, 1
            , (TextView) bindings[8]
            , (LinearLayout) bindings[14]
            , (ImageButton) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (EditText) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[5]
            , (View) bindings[9]
            );
        // The binding tags are only needed by mapBindings, so they are cleared here;
        // executeBindings later puts the item or its key into some of these tags.
        this.headerText.setTag(null);
        this.clearButton.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.iconImage.setTag(null);
        this.labelOne.setTag(null);
        this.inputField.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.footerText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Starts with a full rebind. Before any item is set, that first pass sees customer as null
        // and sets the card to GONE.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags. 0x4 alone makes both view blocks in executeBindings run,
     * because 0x4 lies inside both the 0x5 and 0x7 masks.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit waits for executeBindings, including the price-only bit 0x2.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * updateRegistration(0, …) moves the observer on local field 0 to the new item, so the item's
     * later notifications reach onFieldChange. Passing null removes the observer, and the row is
     * then hidden on the next bind.
     */
    @Override
    public void setCustomer(@Nullable Product2 Customer) {
        updateRegistration(0, Customer);
        this.customer = Customer;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    /**
     * Only local field 0 is registered; any other id returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCustomer((Product2) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 means all properties changed and marks the whole item (0x1). Id 43 marks only
     * the price bit 0x2. Any other id returns false and schedules nothing.
     */
    private boolean onChangeCustomer(Product2 Customer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears dirtyFlags under the lock first. Changes that arrive during the bind then
     * set fresh bits and get their own pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Product2 customer = this.customer;
        String customerProductKey;
        String customerQuantity;
        String customerProductName;
        String customerPrice;
        String customerAttribute;
        String customerImgUrl;
        int customerVisibility;
        String customerTotalPrice;
        boolean quantityEnabled;
        int customizedVisibility;
        int productButtonVisibility;

        // 0x7 covers all three bits; with none set, every value keeps its default and no view is
        // touched.
        if ((dirtyFlags & 0x7L) != 0) {
            long customerDirty = dirtyFlags & 0x5L;
            if (customerDirty != 0) {
                String customerIdAttribute;
                List<CartItem> customerCustomizedValuesList;
                String customerProductId;
                if (customer != null) {
                    customerIdAttribute = customer.getId_attribute();
                    customerQuantity = customer.getQuantity();
                    customerTotalPrice = customer.getTotal_price();
                    customerProductId = customer.getProductId();
                    customerProductName = customer.getProductName();
                    customerCustomizedValuesList = customer.getCustomizedValuesList();
                    customerAttribute = customer.getAttribute();
                    customerImgUrl = customer.getImg_url();
                } else {
                    customerProductId = null;
                    customerIdAttribute = null;
                    customerQuantity = null;
                    customerTotalPrice = null;
                    customerProductName = null;
                    customerCustomizedValuesList = null;
                    customerAttribute = null;
                    customerImgUrl = null;
                }
                // With a null item every getter value is null, so the key built below becomes
                // "null#null" and the card is set to GONE; for product id "12" and attribute "3"
                // the key is "12#3".
                boolean customerIsNull = customer == null;
                if (customerDirty != 0) {
                    dirtyFlags |= customerIsNull ? 0x100L : 0x80L;
                }
                // read customer.productId + "#" + customer.idAttribute
                customerProductKey = customerProductId + "#" + customerIdAttribute;
                customerVisibility = customerIsNull ? View.GONE : View.VISIBLE;
                // A null list counts as zero. For example, one customized value gives a count of
                // 1, so inputField is disabled, clearButton is GONE and headerText is VISIBLE.
                int customizedCount = customerCustomizedValuesList != null ? customerCustomizedValuesList.size() : 0;
                boolean hasCustomizedValues = customizedCount > 0;
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= hasCustomizedValues ? 0x450L : 0x228L;
                }
                // items with customized values show them instead of the button and lock the quantity
                quantityEnabled = !hasCustomizedValues;
                productButtonVisibility = hasCustomizedValues ? View.GONE : View.VISIBLE;
                customizedVisibility = hasCustomizedValues ? View.VISIBLE : View.GONE;
            } else {
                // Reached only on a price-only change (0x2). These defaults are never written to
                // views, because the view block below needs a bit of 0x5.
                customerProductKey = null;
                customerQuantity = null;
                customerTotalPrice = null;
                customerProductName = null;
                customerAttribute = null;
                customerImgUrl = null;
                quantityEnabled = false;
                customizedVisibility = 0;
                productButtonVisibility = 0;
                customerVisibility = 0;
            }
            // The price is read outside the 0x5 branch. A price-only change (0x2) can then refresh
            // footerText without reading the other fields again.
            if (customer != null) {
                customerPrice = customer.getPrice();
            } else {
                customerPrice = null;
            }
        } else {
            // No bit is set, so both view blocks are skipped and these defaults go unused.
            customerQuantity = null;
            customerImgUrl = null;
            customerProductKey = null;
            customerTotalPrice = null;
            customerProductName = null;
            customerPrice = null;
            customerAttribute = null;
            customizedVisibility = 0;
            productButtonVisibility = 0;
            customerVisibility = 0;
            quantityEnabled = false;
        }
        // On an item change or a full rebind, clearButton gets the product key as its tag and the
        // card, image and name views get the item itself, so code holding one of those views can
        // read the value back with getTag.
        if ((dirtyFlags & 0x5L) != 0) {
            this.headerText.setVisibility(customizedVisibility);
            this.clearButton.setTag(customerProductKey);
            this.clearButton.setVisibility(productButtonVisibility);
            this.mboundView0.setTag(customer);
            this.mboundView0.setVisibility(customerVisibility);
            this.iconImage.setTag(customer);
            ViewHelper.loadImage(this.iconImage, customerImgUrl, ImageSizer.ImageSize.PRODUCT_TINY, null);
            this.labelOne.setTag(customer);
            TextViewBindings.setTextIfChanged(this.labelOne, customerProductName);
            this.inputField.setEnabled(quantityEnabled);
            TextViewBindings.setTextIfChanged(this.inputField, customerQuantity);
            TextViewBindings.setTextIfChanged(this.labelTwo, customerAttribute);
            TextViewBindings.setTextIfChanged(this.labelThree, customerTotalPrice);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // footerText is the only view refreshed when just the price changes.
            TextViewBindings.setTextIfChanged(this.footerText, customerPrice);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): customer
        flag 1 (0x2L): customer.price
        flag 2 (0x4L): null
    flag mapping end*/
}
