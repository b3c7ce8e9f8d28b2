/*
 * Maps the inflated view tree onto the fields of AddressBinding and keeps the two nested sub-item
 * bindings in step with the invoice and delivery Address values. Each setter sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits under the
 * object lock, pushes only the changed address into its sub-binding, then flushes both
 * sub-bindings. The bits are 0x1 and 0x2 for changes reported by the sub-bindings, 0x4 for
 * delivery, 0x8 for invoice and 0x10 for a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Address;

/**
 * An implementation of AddressBinding
 */
public class AddressBindingImpl extends AddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 17 slots. The two included sub-item layouts sit inside the views
        // at indices 1 and 2, and their bindings land in slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, new String[] {"address_sub_item"}, new int[] {3}, new int[] {2131558452});
        sIncludes.setIncludes(2, new String[] {"address_sub_item"}, new int[] {4}, new int[] {2131558452});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.address_layout, 5);
        sViewsWithIds.put(R.id.invoice_address_view, 6);
        sViewsWithIds.put(R.id.header_text, 7);
        sViewsWithIds.put(R.id.footer_layout, 8);
        sViewsWithIds.put(R.id.delivery_address_view, 9);
        sViewsWithIds.put(R.id.phone_text, 10);
        sViewsWithIds.put(R.id.email_text, 11);
        sViewsWithIds.put(R.id.divider_top, 12);
        sViewsWithIds.put(R.id.city_text, 13);
        sViewsWithIds.put(R.id.save_button, 14);
        sViewsWithIds.put(R.id.title_text, 15);
        sViewsWithIds.put(R.id.subtitle_text, 16);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it.
     */
    private long mDirtyFlags = -1L;

    public AddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * localFieldCount 2 reserves one observed slot for each included sub-binding, matching the two
     * cases handled in onFieldChange.
     */
    private AddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (Button) bindings[16]
            , (AddressSubItemBinding) bindings[3]
            , (RelativeLayout) bindings[0]
            , (CardView) bindings[5]
            , (CheckBox) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (AddressSubItemBinding) bindings[4]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (View) bindings[7]
            , (View) bindings[12]
            );
        this.mDirtyFlags = -1L;
        // Links each included binding to this one as its containing binding. Tags are cleared on
        // the views this binding owns.
        setContainedBinding(this.invoiceAddressView);
        this.addressLayout.setTag(null);
        setContainedBinding(this.deliveryAddressView);
        this.contentLayout.setTag(null);
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment drops any other pending bits. 0x10 falls inside both the 0x18 and
                // the 0x14 masks in executeBindings, so the next pass pushes both addresses.
                mDirtyFlags = 0x10L;
        }
        // The sub-bindings are invalidated too, so their own views are redrawn on the same pass.
        invoiceAddressView.invalidateAll();
        deliveryAddressView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own bits are checked first under the lock, then each sub-binding is
        // asked. A pending change at any level returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (invoiceAddressView.hasPendingBindings()) {
            return true;
        }
        if (deliveryAddressView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setInvoiceAddress(@Nullable Address InvoiceAddress) {
        this.invoiceAddress = InvoiceAddress;
        synchronized(this) {
            // Bit 0x8 selects only the invoice branch. For flags 0x8: 0x8 & 0x18 is nonzero but
            // 0x8 & 0x14 is zero, so the delivery address is not pushed again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setDeliveryAddress(@Nullable Address DeliveryAddress) {
        this.deliveryAddress = DeliveryAddress;
        synchronized(this) {
            // Bit 0x4 is inside the 0x14 mask but not the 0x18 mask, so only the delivery
            // sub-binding receives a new address.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 and 1 are the two included sub-bindings. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeInvoiceAddress((AddressSubItemBinding) object, fieldId);
            case 1 :
                return onChangeDeliveryAddress((AddressSubItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInvoiceAddress(AddressSubItemBinding InvoiceAddressView, int fieldId) {
        // Only fieldId 0 counts as a change and sets bit 0x1. Any other id returns false, so no
        // rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeDeliveryAddress(AddressSubItemBinding DeliveryAddressView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter that runs during this pass
        // leaves its bit for the next pass and the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local so that this pass uses one consistent value.
        com.lorvilia.prestashop_app.model.Address deliveryAddress = this.deliveryAddress;
        com.lorvilia.prestashop_app.model.Address invoiceAddress = this.invoiceAddress;

        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            this.invoiceAddressView.setAddress(invoiceAddress);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.deliveryAddressView.setAddress(deliveryAddress);
        }
        // Both sub-bindings are flushed on every pass, whatever bits were set, so the values
        // pushed above reach their views at once.
        ViewDataBinding.executeBindingsOn(this.invoiceAddressView);
        ViewDataBinding.executeBindingsOn(this.deliveryAddressView);
    }
}
