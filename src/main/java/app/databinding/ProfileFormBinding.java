/*
 * Concrete binding for a form layout that extends AddressFormBinding. It locates sixteen views,
 * fifteen by id plus the root, passes fifteen of them to the parent constructor by slot index, and
 * then has nothing to bind. No variables are declared or observed, so invalidateAll just sets one
 * flag and executeBindings just clears it. As a result, hasPendingBindings reports true only until
 * the first binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.R;

public class ProfileFormBinding extends AddressFormBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.country_spinner, 2);
        viewsWithIds.put(R.id.phone_input, 3);
        viewsWithIds.put(R.id.name_input, 4);
        viewsWithIds.put(R.id.hintText, 5);
        viewsWithIds.put(R.id.button_bar, 6);
        viewsWithIds.put(R.id.state_spinner, 7);
        viewsWithIds.put(R.id.title_label, 8);
        viewsWithIds.put(R.id.email_input, 9);
        // Registered by a raw numeric id rather than an R constant; slot 10 is what the
        // constructor passes as the form container.
        viewsWithIds.put(2131361902, 10);
        viewsWithIds.put(R.id.zone_spinner, 11);
        viewsWithIds.put(R.id.cancel_button, 12);
        viewsWithIds.put(R.id.submit_button, 13);
        viewsWithIds.put(R.id.form_container, 14);
        viewsWithIds.put(R.id.scrollView, 15);
    }

    @NonNull
    private final RelativeLayout root;
    private long dirtyFlags = -1;
    public ProfileFormBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                               @NonNull View root)
    {
        // Sixteen slots: the root in 0 and the id-mapped views in 1 to 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewsWithIds));

    }
    private ProfileFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        // Each parent argument is taken by slot number, so the view each field holds follows from
        // the slot table above, not from the field names. Changing either the table or these
        // indexes changes which view a field refers to, and a wrong type fails only at runtime
        // with a ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[11], (LinearLayout) bindings[10], (Button) bindings[12], (EditText) bindings[4], (Spinner) bindings[3], (ScrollView) bindings[2], (EditText)
                bindings[13], (EditText) bindings[5], (Spinner)
                bindings[7], (Spinner) bindings[9], (TextView) bindings[8], (ProgressBar)
                bindings[15], (Button) bindings[14], (LinearLayout) bindings[6], (Toolbar) bindings[1]
        );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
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
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
