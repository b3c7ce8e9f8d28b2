/*
 * Binds the checkout screen's two included address layouts to the delivery and invoice addresses.
 * Each setter stores its address and marks its own bit: 0x4 for delivery, 0x8 for invoice.
 * invalidateAll marks 0x10 and also invalidates both included bindings. executeBindings passes an
 * address to its included binding only when that address or a full rebind is pending, then runs
 * both included bindings' pending work.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CheckoutBinding extends CheckoutBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // Slot 1, the ConstraintLayout, contains the address_sub_item layout twice; its two
        // bindings fill slots 2 and 3.
        sIncludes.setIncludes(1, 
            new String[] {"address_sub_item", "address_sub_item"},
            new int[] {2, 3},
            new int[] { com.lorvilia.prestashop_app.R.layout.address_sub_item,
                            com.lorvilia.prestashop_app.R.layout.address_sub_item});
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the fourteen id-only views to slots 4 through 17.
        sViewsWithIds.put(2131361933, 4);
        sViewsWithIds.put(2131362605, 5);
        sViewsWithIds.put(2131362618, 6);
        sViewsWithIds.put(2131362607, 7);
        sViewsWithIds.put(2131362619, 8);
        sViewsWithIds.put(2131362608, 9);
        sViewsWithIds.put(2131362048, 10);
        sViewsWithIds.put(2131362410, 11);
        sViewsWithIds.put(2131361808, 12);
        sViewsWithIds.put(2131362383, 13);
        sViewsWithIds.put(2131362639, 14);
        sViewsWithIds.put(2131362472, 15);
        sViewsWithIds.put(2131361939, 16);
        sViewsWithIds.put(2131362334, 17);
    }

    public CheckoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private CheckoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the observed local field count: id 0 is the invoice binding and id 1 the
        // delivery binding, as onFieldChange dispatches. Slot 3 becomes invoiceAddressView and
        // slot 2 becomes deliveryAddressView.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[12]
            , (AddressSubItemBinding) bindings[3]
            , (AddressSubItemBinding) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.CheckBox) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[14]
            );
        // Both included bindings become children of this one, so their rebinds and pending state
        // run through it.
        setContainedBinding(this.invoiceAddressView);
        setContainedBinding(this.deliveryAddressView);
        // Only these two mapped views carry binding tags to clear; the others were found by id or
        // are included layouts.
        this.checkoutLayout.setTag(null);
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        deliveryAddressView.invalidateAll();
        invoiceAddressView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding keeps the checkout reported as pending.
        if (deliveryAddressView.hasPendingBindings()) {
            return true;
        }
        if (invoiceAddressView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setInvoiceAddress(@Nullable com.lorvilia.prestashop_app.model.Address InvoiceAddress) {
        this.mInvoiceAddress = InvoiceAddress;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setDeliveryAddress(@Nullable com.lorvilia.prestashop_app.model.Address DeliveryAddress) {
        this.mDeliveryAddress = DeliveryAddress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInvoice((AddressSubItemBinding) object, fieldId);
            case 1 :
                return onChangeDelivery((AddressSubItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change (fieldId 0) of the invoice binding marks 0x1; any other field id is
     * ignored.
     */
    private boolean onChangeInvoice(AddressSubItemBinding Invoice, int fieldId) {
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
    /**
     * Same rule as for the invoice binding, but it marks 0x2.
     */
    private boolean onChangeDelivery(AddressSubItemBinding Delivery, int fieldId) {
        switch (fieldId) {
            // 0 stands for a change of the whole object
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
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
            // Copying and then zeroing inside the lock means a setter that runs during this pass
            // sets a bit on the fresh zero and schedules another pass.
            mDirtyFlags = 0;
        }
        com.lorvilia.prestashop_app.model.Address deliveryAddress = mDeliveryAddress;
        com.lorvilia.prestashop_app.model.Address invoiceAddress = mInvoiceAddress;
        // 0x18 is the invoice bit 0x8 or the full bit 0x10. For example, after only
        // setDeliveryAddress the flags are 0x4. Since 0x4 & 0x18 is 0, the invoice view is
        // skipped, while 0x4 & 0x14 is 0x4, so the delivery view gets the new address. Bits 0x1
        // and 0x2 from the included layouts match neither mask.
        if ((dirtyFlags & 0x18L) != 0) {

            this.invoiceAddressView.setAddress(invoiceAddress);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.deliveryAddressView.setAddress(deliveryAddress);
        }
        // These run after the addresses are passed, so each included binding binds the value it
        // just received. They run on every pass, whatever bits were set.
        executeBindingsOn(deliveryAddressView);
        executeBindingsOn(invoiceAddressView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
