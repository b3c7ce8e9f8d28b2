/*
 * Concrete binding whose layout is a single RecyclerView at the root, passed to the
 * RecyclerBaseBinding parent as its recyclerView. It declares no variables and observes nothing,
 * so the dirty flag only records that the first binding pass has not run yet. executeBindings
 * clears that flag without writing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleRecyclerBinding  extends RecyclerBaseBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags = -1;
    public SimpleRecyclerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                               @NonNull View root)
    {
        // One slot, no includes and no id lookups: the root RecyclerView is slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes,
                viewsWithIds));
    }
    private SimpleRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[0]
        );
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value makes hasPendingBindings report true until executeBindings runs.
            dirtyFlags = 1;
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
