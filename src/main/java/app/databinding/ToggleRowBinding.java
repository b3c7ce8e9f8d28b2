/*
 * Binds one boolean to actionButton's visibility. setVisible stores the value and marks it dirty,
 * and executeBindings() reads visible and applies VISIBLE or GONE. The public constructor maps two
 * views; the private one stores them and runs a full pass through invalidateAll().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Shows actionButton only while visible is true. Bit 1 is set by setVisible and bit 2 by
 * invalidateAll(); the mask 3 covers either.
 */
public class ToggleRowBinding extends ToggleBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    // views
    private final LinearLayout container;
    private final AppCompatButton actionButton;

    /**
     * -1 keeps all bits dirty until the constructor's invalidateAll() replaces them with 2.
     */
    private long dirtyFlags = -1;

    @Override
    public void setVisible(boolean var) {
        visible = var;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * For example, setVisible(false) leaves the flags at 1. 1 & 3 is not zero, so actionButton
     * becomes GONE. The bits 8 and 4 OR-ed in are not read afterwards.
     */
    @Override
    protected void executeBindings() {
        long flags;
        final boolean flag;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        flag = this.visible;
        int buttonVisibility = View.VISIBLE;

        if ((flags & 3) != 0) {
            if ((flags & 3) != 0) {
                flags |= flag ? 8 : 4;
            }
            buttonVisibility = !flag ? View.GONE : View.VISIBLE;
        }
        if ((flags & 3) != 0) {
            this.actionButton.setVisibility(buttonVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Writes 2 over any pending bit. Mask 3 accepts bit 2, so the full pass applies the current
     * visible value; it is false by default, which hides the button.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }



    /**
     * No field is observed (localFieldCount is 0), so no id ever marks anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int n) {
       return false;
    }

    public ToggleRowBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: slot 0 is the LinearLayout root and slot 1 the button that the private
        // constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private ToggleRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.actionButton = (AppCompatButton) bindings[1];
        this.actionButton.setTag(null);
        setRootTag(root);
        // invalidate all flags
        invalidateAll();
    }



}
