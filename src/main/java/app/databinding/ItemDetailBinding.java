/*
 * Binds an EventType item and a selected flag onto a root layout, an icon and two text views. Each
 * setter records a dirty bit (1 for item, 2 for selected) and requests a rebind. executeBindings
 * later takes and clears the bits under the lock and updates only the views whose inputs changed.
 * Bit 4 stands for a full rebind and is set by invalidateAll, which the constructor calls so that
 * the first pass binds everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import config.AllowedModules.EventType;
import app.util.ViewHelper;

public class ItemDetailBinding extends ToolbarBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final ImageView iconView;
    private final LinearLayout rootLayout;
    private final TextView subtitleView;
    private final TextView titleView;
    /**
     * Starts at -1, so every bit is set until the constructor's invalidateAll replaces the value
     * with 4.
     */
    private long dirtyFlags = -1;

    public ItemDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    @Override
    public void setItem(EventType item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EventType eventType = this.item;
        boolean z = this.selected;
        int visibles = 0;
        // Mask 6 means selected or a full rebind. Visibility 8 is View.GONE, so an unselected row
        // hides rootLayout. For example, setSelected(false) leaves the flags at 2; 2 & 6 is 2, so
        // visibles becomes 8.
        if ((dirtyFlags2 & 6) != 0) {
            if ((dirtyFlags2 & 6) != 0) {
                if (z) {
                    dirtyFlags2 |= 16;
                } else {
                    dirtyFlags2 |= 8;
                }
            }
            if (!z) {
                visibles = 8;
            }
        }
        if ((dirtyFlags2 & 6) != 0) {
            this.rootLayout.setVisibility(visibles);
        }
        // Mask 5 means item or a full rebind, so toggling selection alone does not redraw the icon
        // or the texts.
        if ((dirtyFlags2 & 5) != 0) {
            ViewHelper.setNavIcon(this.iconView, eventType);
            ViewHelper.setNavTitle(this.titleView, eventType);
            ViewHelper.setNavSubtitle(this.subtitleView, eventType);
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
            // Assigning 4 instead of OR-ing is enough, because bit 4 lies in both mask 6 and mask
            // 5 and so forces every view update.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to handle.
        return false;
    }

    /**
     * Slots 0 to 3 come from mapBindings. Clearing each tag removes the binding tag that was used
     * to find the view.
     */
    private ItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
