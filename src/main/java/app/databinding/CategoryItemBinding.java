/*
 * Binds a category row whose only view, the root, is the label: it shows the category name and
 * wires a click that hands the category to the listener. The listener, selected and category
 * setters each set one dirty bit (1, 2 and 4) and request a rebind, and 8 marks a full
 * invalidation. executeBindings clears the flags under the lock, sets the label text for bits 4 or
 * 8, and reapplies the click binding for bits 2 or 8.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.TextViewBindings;
import app.binding.ViewBindings;
import app.links.CategoryListener;
import app.listeners.ClickListener;

import com.lorvilia.prestashop_app.model.Category;

public class CategoryItemBinding extends CategoryItemBinding3 implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    private final View.OnClickListener mCallback1;

    public CategoryItemBinding(DataBindingComponent bindingComponent, View root) {
        // One binding slot: the root view, which is also `label`.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CategoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 8 alone passes both the 0xc and the 0xa masks, so the first pass sets the
                // text and the click binding.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setListener(CategoryListener listener) {
        this.mListener = listener;
        synchronized(this) {
            // No branch of executeBindings tests bit 1, so a new listener changes no view; it is
            // read only when the label is clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags inside the lock means a setter that runs during this
            // pass leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selected = mSelected;
        Category category = mCategory;
        String categoryCatName = null;

        // Example: setCategory alone leaves the flags at 4; 4 & 0xc is non-zero, so the name is
        // read and set, while 4 & 0xa is zero, so the click binding stays. A null category gives
        // null text.
        if ((dirtyFlags & 0xcL) != 0) {
                if (category != null) {
                    // read category.catName
                    categoryCatName = category.getCatName();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindings.setTextIfChanged(this.label, categoryCatName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Reapplied with the current selected value only when the selected state changes or on
            // a full invalidation.
            ViewBindings.setOnClick(this.label, mCallback1, selected);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // localize variables for thread safety
        CategoryListener listener = mListener;
        Category category = mCategory;

        // openProduct gets the category bound at click time, which may be null; without a listener
        // the click is ignored.
        if (listener != null) {
            listener.openProduct(category);
        }
    }
    @Override
    public void setSelected(boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setCategory(Category category) {
        this.mCategory = category;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
