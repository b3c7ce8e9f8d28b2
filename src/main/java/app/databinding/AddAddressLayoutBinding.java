/*
 * Concrete binding for add_address_layout. The public constructor has mapBindings fill six slots
 * from the inflated tree. The private constructor hands slots 1 to 5 to AddressFormBinding2 and
 * keeps slot 0 as the root. With no variables or observed fields, the dirty-flag cycle only
 * schedules one rebind after construction, and executeBindings then clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.R;

/**
 * Binds add_address_layout. Nothing is bound: the views are only handed to the base, and the
 * fragment fills and shows the form itself.
 */
public class AddAddressLayoutBinding extends AddressFormBinding2 {

    /**
     * There are no included layouts, so mapBindings resolves only the ids listed below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the five views below are reached by id only.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.form_layout, 1);
        sViewsWithIds.put(R.id.fields_container, 2);
        sViewsWithIds.put(R.id.location_button, 3);
        sViewsWithIds.put(R.id.save_button, 4);
        sViewsWithIds.put(R.id.progress_view, 5);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public AddAddressLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root plus five id-mapped views. It has to be one more than the
        // largest index put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AddAddressLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing is observed. The casts follow the slot numbers above,
        // so form_layout at 1 becomes formLayout.
        super(bindingComponent, root, 0
            , (ScrollView) bindings[1]
            , (LinearLayout) bindings[2]
            , (MaterialButton) bindings[3]
            , (MaterialButton) bindings[4]
            , (ProgressBar) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then stores this binding on the root
        // view, where DataBindingUtil looks it up later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that one binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single flag bit; the field itself starts with all bits set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending only until executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered for observation, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound; clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
