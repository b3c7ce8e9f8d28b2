/*
 * Concrete binding for a tabbed pager screen that extends MainTabsBinding. It maps six views,
 * nests an included empty-state layout as a child binding, and uses a loading flag to drive two
 * things: the child's selected state and the visibility of a footer view. A full rebind also gives
 * the child a fixed CATEGORY event type. Rebinding runs in two stages, first this binding's own
 * bits, then executeBindingsOn(emptyLayout) so the child's pending work is flushed in the same
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvilia.prestashop_app.R;

import config.AllowedModules;

public class ViewPagerTabBinding extends MainTabsBinding  {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Six slots. The include inside root index 0 fills slot 2, and view_pager, appbar and
        // header are found by id into slots 3, 4 and 5, leaving slot 1 as the only other mapped
        // view.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(
            0,
            new String[] {"empty_layout"},
            new int[] {2},
            new int[] {R.layout.empty_layout});
        viewsWithIds.put(R.id.view_pager, 3);
        viewsWithIds.put(R.id.appbar, 4);
        viewsWithIds.put(R.id.header, 5);
    }

    @NonNull
    private final RelativeLayout root;
    private long dirtyFlags = -1;
    public ViewPagerTabBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                               @NonNull View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private ViewPagerTabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        // One local field is observed: the included binding, whose changes arrive as local field 0
        // in onFieldChange.
        super(bindingComponent, root, 1, (ViewPager) bindings[3]
                , (ToolbarBinding) bindings[2], (FrameLayout) bindings[5], (TabLayout) bindings[4], (LinearLayout) bindings[1]
        );
        this.setContainedBinding(this.emptyLayout);
        this.footer.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit, 0x2 the loading bit and 0x1 a change reported by the
            // child; the child is invalidated as well so both levels redraw.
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
        // Example: setLoading(true) leaves the flags at 0x2, so this becomes 8 and the footer is
        // hidden, while the 0x4 test fails and setItem is not repeated. After invalidateAll the
        // flags are 0x4, and a false loading flag keeps this at 0, so the footer shows.
        int loadingViewGONELoading2 = 0;
        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L) != 0) {
                if(Loading) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // the footer is hidden (GONE) while loading
            if (Loading) {
                loadingViewGONELoading2 = 8;
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.emptyLayout.setItem(AllowedModules.EventType.CATEGORY);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.emptyLayout.setSelected(Loading);
            this.footer.setVisibility(loadingViewGONELoading2);
        }
        // Flushes the child's own pending bindings, including the values set just above, within
        // this same pass.
        executeBindingsOn(this.emptyLayout);
    }
}
