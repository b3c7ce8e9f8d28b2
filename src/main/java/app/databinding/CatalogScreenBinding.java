/*
 * Binds the catalog screen: an included layout binding (itemView), list and progress views, and a
 * floating action button whose click calls the handler's showPopupMenu. Four dirty bits drive
 * executeBindings: 0x1 for a change reported by the included layout, 0x2 for a new handler, 0x4
 * for the expanded flag and 0x8 for a full invalidation. The included binding is invalidated
 * together with this one, checked for pending work and executed at the end of every pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CatalogScreenBinding extends ProductListBinding2 implements app.listeners.ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten view slots in all; the root in slot 0 contains one included layout, empty_layout,
        // whose binding fills slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"empty_layout"},
            new int[] {2},
            new int[] { com.lorvilia.prestashop_app.R.layout.empty_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362210, 3);
        sViewsWithIds.put(2131362524, 4);
        sViewsWithIds.put(2131362522, 5);
        sViewsWithIds.put(2131362385, 6);
        sViewsWithIds.put(2131362203, 7);
        sViewsWithIds.put(2131361996, 8);
        sViewsWithIds.put(2131362390, 9);
    }
    private final android.widget.RelativeLayout mboundView0;
    private final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public CatalogScreenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CatalogScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; id 0 is the included layout that
        // onFieldChange dispatches.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[8]
            , (ToolbarBinding) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.HorizontalScrollView) bindings[4]
            );
        // Makes itemView a child of this binding, so its rebinds are driven from here.
        setContainedBinding(this.itemView);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.fab = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1];
        this.fab.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so a full rebind of the screen also refreshes
        // it.
        itemView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for the whole screen.
        if (itemView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable app.links.CatalogFilterHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setExpanded(boolean Expanded) {
        this.expanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyLayout((SelectableBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a whole-object change, marks 0x1; any other field id returns false and marks
     * nothing.
     */
    private boolean onChangeEmptyLayout(SelectableBinding EmptyLayout, int fieldId) {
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
        boolean expanded = this.expanded;

        // Only a full invalidation sets the included layout's fixed CATALOG item and attaches the
        // click listener, so both happen once unless invalidateAll runs again.
        if ((dirtyFlags & 0x8L) != 0) {

            this.itemView.setItem(config.AllowedModules.EventType.CATALOG);
            this.fab.setOnClickListener(mCallback1);
        }
        // 0xc is 0x4 or 0x8, so either a new expanded value or a full rebind reaches setSelected.
        // For example, setExpanded(true) marks 0x4; since 0x4 & 0x8 is 0, the block above is
        // skipped and only setSelected(true) runs.
        if ((dirtyFlags & 0xcL) != 0) {

            this.itemView.setSelected(expanded);
        }
        // Runs the included binding's pending work after its inputs were set above. This also
        // happens when only 0x1 or 0x2 is set, since neither bit appears in the masks.
        ViewDataBinding.executeBindingsOn(itemView);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        app.links.CatalogFilterHandler handler = this.handler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        // With no handler set, a click does nothing. A new handler needs no rebind because it is
        // read here at click time.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            handler.showPopupMenu(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
