/*
 * Maps the inflated address detail view tree into typed slots, hands the current Address to the
 * included sub-item binding, and tracks what is stale in a bit mask. Setters and child-change
 * callbacks only set bits and request a rebind. The library later calls executeBindings, which
 * snapshots and clears the mask, pushes the address when needed, and always lets the included
 * binding run its own pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Address;

public class AddressDetailBinding extends AddressDetailBaseBinding {

    /**
     * The one include: the view at binding slot 1 hosts address_sub_item, and the binding for that
     * layout lands in slot 2 of the mapped array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 3 to 17; slots 0 to 2 are filled from layout tags and the
     * include.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1
                , new String[] {"address_sub_item"}
                , new int[] {2}
                , new int[] {R.layout.address_sub_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 3);
        sViewsWithIds.put(R.id.button_layout, 4);
        sViewsWithIds.put(R.id.address_layout, 5);
        sViewsWithIds.put(R.id.phone_text, 6);
        sViewsWithIds.put(R.id.company_text, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.details_row, 9);
        sViewsWithIds.put(R.id.country_text, 10);
        sViewsWithIds.put(R.id.state_text, 11);
        sViewsWithIds.put(R.id.city_text, 12);
        sViewsWithIds.put(R.id.postcode_text, 13);
        sViewsWithIds.put(R.id.street_text, 14);
        sViewsWithIds.put(R.id.vat_text, 15);
        sViewsWithIds.put(R.id.extra_list, 16);
        sViewsWithIds.put(R.id.edit_button, 17);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces it with the full-refresh bit.
     */
    private long dirtyFlags = -1;
    public AddressDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is the bindings array size, one past the highest slot index 17.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private AddressDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: slot 0 watches the included binding, as handled in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (AddressSubItemBinding) bindings[2]
                , (CardView) bindings[3]
                , (TextView) bindings[16]
                , (ConstraintLayout) bindings[1]
                , (AppCompatButton) bindings[17]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[9]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TableRow) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (View) bindings[5]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (RecyclerView) bindings[8]
        );
        // Links the included binding to this one, so its rebind requests run through this
        // binding's schedule.
        setContainedBinding(addressSubItem);
        // Clearing tags drops the markers mapBindings matched on; setRootTag then stores this
        // binding on the root view so it can be found from it.
        this.contentLayout.setTag(null);
        this.buttonLayout.setTag(null);
        setRootTag(root);
        // invalidate all bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is set by no setter, but it satisfies the 0x6 test in executeBindings, so a
                // full refresh re-pushes the address.
                dirtyFlags = 0x4L;
        }
        // The child keeps its own mask, so it must be invalidated separately.
        addressSubItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, matching executeBindings, which
        // always runs the child.
        if (addressSubItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAddressSubItemChanged((AddressSubItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onAddressSubItemChanged(AddressSubItemBinding object, int fieldId) {
        // Only a whole-object change (field id 0) marks bit 0x1; any other id returns false and
        // schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAddress(Address Address) {
        this.address = Address;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so a bit set after this point survives and
            // triggers the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Address address = this.address;

        // Example: setAddress gives 0x2, and 0x2 & 0x6 is non-zero, so the sub item receives the
        // address; a child-only change gives 0x1, which skips this step.
        if ((dirtyFlags & 0x6L) != 0) {
            this.addressSubItem.setAddress(address);
        }
        // Runs on every pass regardless of the mask, so the include flushes whatever it has
        // pending.
        ViewDataBinding.executeBindingsOn(addressSubItem);
    }
    /* flag mapping
        flag 0 (0x1L): addressSubItem
        flag 1 (0x2L): address
    flag mapping end*/
}
