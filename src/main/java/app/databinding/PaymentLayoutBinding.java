/*
 * Concrete binding for the checkout layout: a container with two buttons that forward clicks to
 * the CatalogFilterHandler, plus content and frame views found by id. A handler change sets bit 1
 * and a full rebind sets bit 2, but executeBindings acts only on bit 2, attaching the two click
 * listeners once. Clicks then look up the current handler, so a later setHandler needs no redraw.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.R;

import app.listeners.ClickListener;
import app.links.CatalogFilterHandler;

public class PaymentLayoutBinding extends CheckoutLayoutBinding implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to binding slots 3 to 5 for views that carry no binding tag; slots 0 to 2 are
     * found by their tags.
     */
    private static final SparseIntArray viewsWithIds;
    private final AppCompatButton firstButton;
    private final View.OnClickListener firstClickListener;
    private long dirtyFlags = -1;
    private final RelativeLayout containerLayout;
    private final AppCompatButton secondButton;
    private final View.OnClickListener secondClickListener;

    public PaymentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots in all: three tagged views and three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.content_layout, 3);
        viewsWithIds.put(R.id.left_frame, 4);
        viewsWithIds.put(R.id.right_frame, 5);
    }

    @Override
    public void setHandler(CatalogFilterHandler handler2) {
        this.handler = handler2;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Source 1 (firstButton) calls closeFilters and source 2 (secondButton) calls
        // applyFilters. If no handler is set, the click does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                CatalogFilterHandler categoryLinks = this.handler;
                if (categoryLinks != null) {
                    categoryLinks.applyFilters(callbackArg_0);
                }
            }
        } else {
            CatalogFilterHandler categoryLinks2 = this.handler;
            if (categoryLinks2 != null) {
                categoryLinks2.closeFilters(callbackArg_0);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 2 comes only from invalidateAll, so setHandler alone never re-attaches the
        // listeners.
        if ((j & 2) != 0) {
            this.firstButton.setOnClickListener(this.firstClickListener);
            this.secondButton.setOnClickListener(this.secondClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to.
        return false;
    }

    private PaymentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 4 and 5, filled by id through viewsWithIds, become contentLayout, leftFrame and
        // rightFrame in the superclass.
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (FrameLayout) bindings[4], (FrameLayout) bindings[5]);
        this.containerLayout = (RelativeLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.firstButton = (AppCompatButton) bindings[1];
        this.firstButton.setTag(null);
        this.secondButton = (AppCompatButton) bindings[2];
        this.secondButton.setTag(null);
        setRootTag(root);
        // These source ids must match the branches in _internalCallbackOnClick: 1 closes the
        // filters and 2 applies them.
        this.firstClickListener = new ClickListener(this, 1);
        this.secondClickListener = new ClickListener(this, 2);
        invalidateAll();
    }
}
