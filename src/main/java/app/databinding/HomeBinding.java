/*
 * Maps the inflated home layout into typed slots, sizes the view pager from the current page and
 * drives the included slider binding. Changes only set bits in dirtyFlags and request a rebind.
 * executeBindings snapshots and clears the mask, applies the page when needed and always lets the
 * slider include run its own pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.lorvilia.prestashop_app.R;

public class HomeBinding extends HomeBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots; the view in slot 1 includes item_extra_home_slider, and the binding for it
        // goes to slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1
                , new String[] {"item_extra_home_slider"}
                , new int[] {3}
                , new int[] {R.layout.item_extra_home_slider});
        // View ids fill slots 4 to 11; slots 0 to 2 come from layout tags and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nested_scroll_view, 4);
        sViewsWithIds.put(R.id.second_recycler, 5);
        sViewsWithIds.put(R.id.slider_container, 6);
        sViewsWithIds.put(R.id.scroll_container, 7);
        sViewsWithIds.put(R.id.bottom_layout, 8);
        sViewsWithIds.put(R.id.first_recycler, 9);
        sViewsWithIds.put(R.id.third_recycler, 10);
        sViewsWithIds.put(R.id.fourth_recycler, 11);
    }

    /**
     * The view in slot 1, which hosts the slider include; the SwipeRefreshLayout in slot 0 goes to
     * the base class as refreshLayout.
     */
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;
    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 watches the slider include.
        super(bindingComponent, root, 1
                , (androidx.viewpager.widget.ViewPager) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11]
                , (androidx.core.widget.NestedScrollView) bindings[4]
                , (android.widget.RelativeLayout) bindings[6]
                , (ExtraHomeSliderBinding) bindings[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
                , (LinearLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[7]
        );
        this.viewPager.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        // The include rebinds through this binding's schedule.
        setContainedBinding(sliderInclude);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // invalidate all bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-refresh bit; it satisfies the 0x6 test, so the pager height is reapplied.
                dirtyFlags = 0x4L;
        }
        // The include keeps its own mask, so it is invalidated separately.
        sliderInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (sliderInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSliderChanged((ExtraHomeSliderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onSliderChanged(ExtraHomeSliderBinding object, int fieldId) {
        // Only whole-object changes (field id 0) mark 0x1, and that bit alone does not reapply the
        // pager height.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCurrentPage(int CurrentPage) {
        this.currentPage = CurrentPage;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies this binding's observers under a fixed property id before the rebind is
        // scheduled.
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int currentPage = this.currentPage;

        // Example: setCurrentPage(2) sets 0x2, and 0x2 & 0x6 is non-zero, so ViewHelper.setHeight
        // receives the pager and 2; a slider-only change (0x1) skips this.
        if ((dirtyFlags & 0x6L) != 0) {
            app.util.ViewHelper.setHeight(this.viewPager, currentPage);
        }
        // Runs every pass, so the slider include flushes whatever it has pending.
        ViewDataBinding.executeBindingsOn(sliderInclude);
    }
    /* flag mapping
        flag 0 (0x1L): slider
        flag 1 (0x2L): currentPage
    flag mapping end*/
}
