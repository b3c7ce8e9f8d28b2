/*
 * Binds a layout that holds a recycler view, a text view and a progress bar inside a
 * ConstraintLayout root, and has no variables of its own. The constructor finds the three child
 * views by id and hands them to the superclass. Bindings only clear the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ProductRelatedBinding extends RecyclerWithProgressBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The three ids fill slots 1 to 3 of the 4-entry bindings array; slot 0 is the root.
        sViewsWithIds.put(2131362410, 1);
        sViewsWithIds.put(com.lorvilia.prestashop_app.R.id.imageTextView, 2);
        sViewsWithIds.put(2131362281, 3);
    }

    // views
    private final ConstraintLayout mRoot;
    // dirty flag
    private long mDirtyFlags = -1;

    public ProductRelatedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ProductRelatedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is swapped for the superclass: slot 3 becomes the progress bar, 2 the text
        // view and 1 the recycler view.
        super(bindingComponent, root, 0, (ProgressBar) bindings[3], (TextView) bindings[2], (RecyclerView) bindings[1]);
        mRoot = (ConstraintLayout) bindings[0];
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With nothing bound, this bit only makes hasPendingBindings true until the next
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("RestrictedApi")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound; only the pending flags are cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
