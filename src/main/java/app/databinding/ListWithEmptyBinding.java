/*
 * Concrete binding for a list screen that nests an included empty-state layout as a child binding.
 * It maps five views, wires the included binding in as a child, and pushes two values into it: a
 * fixed ORDER event type on a full rebind, and the loading flag whenever that flag changes.
 * Rebinding runs in two stages, first this binding's own flag bits, then
 * executeBindingsOn(emptyLayout) so the child's pending work is flushed in the same pass. A change
 * reported by the child sets bit 0x1, which triggers only that child flush.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;

import config.AllowedModules;

public class ListWithEmptyBinding extends ListWithProgressBinding  {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Five slots in total. The include sits inside root index 0 and its binding lands in slot
        // 1, while content, refresh_item and progressBar are located by id into slots 2, 3 and 4.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(
            0,
            new String[] {"empty_layout"},
            new int[] {1},
            new int[] {R.layout.empty_layout});
        viewsWithIds.put(R.id.content, 2);
        viewsWithIds.put(R.id.refresh_item, 3);
        viewsWithIds.put(R.id.progressBar, 4);
    }

    @NonNull
    private final RelativeLayout root;
    private long dirtyFlags = -1;
    public ListWithEmptyBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                               @NonNull View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private ListWithEmptyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        // Slot 3 (refresh_item) is handed over as the RecyclerView. One local field is observed:
        // the included binding, whose changes arrive as local field 0 in onFieldChange.
        super(bindingComponent, root, 1, (ToolbarBinding) bindings[1], (LinearLayout) bindings[2], (ProgressBar) bindings[4], (RecyclerView) bindings[3]
        );
        // Makes the included binding a child of this one, so its rebinds are driven from this
        // binding's executeBindings.
        this.setContainedBinding(this.emptyLayout);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is the full-rebind bit; the child is invalidated as well so both levels
            // redraw together.
            dirtyFlags = 4;
        }
        this.emptyLayout.invalidateAll();
        this.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmptyLayoutChanged((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onEmptyLayoutChanged(ToolbarBinding EmptyLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean Loading = this.loading;
        // Example: setLoading(true) leaves the flags at 0x2, so this 0x4 test fails and the event
        // type is not reset, while the 0x6 test below matches and the child receives true.
        if ((dirtyFlags & 0x4L) != 0) {
            this.emptyLayout.setItem(AllowedModules.EventType.ORDER);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.emptyLayout.setSelected(Loading);
        }
        executeBindingsOn(this.emptyLayout);
    }
}
