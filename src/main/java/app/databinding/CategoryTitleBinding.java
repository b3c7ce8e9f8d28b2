/*
 * Binds a Category's name into a clickable row. The constructor maps the root layout and one text
 * view, creates a ClickListener and schedules a full bind. setListener and setCategory store their
 * value and set a dirty bit. executeBindings rewrites the name on a category change or full rebind
 * and attaches the click listener only on the full rebind. A click forwards the current category
 * to the current listener's openProduct.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.TextViewBindings;
import app.listeners.ClickListener;
import app.links.CategoryListener;

import com.lorvilia.prestashop_app.model.Category;

public class CategoryTitleBinding extends CategoryBinding implements ClickListener.ClickCallback {

    /**
     * No id map, so both slots come from binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView mboundView1;
    private final View.OnClickListener mCallback;

    public CategoryTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root LinearLayout at 0 and the name TextView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CategoryTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; changes inside the Category object trigger no rebind.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            );
        this.categoryLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * 0x4 is the full-rebind bit and makes both view blocks run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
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

    /**
     * No view depends on the listener; the pass from bit 0x1 updates nothing, and the listener is
     * read only when a click happens.
     */
    @Override
    public void setListener(@Nullable CategoryListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Sets 0x2, so the name is read again on the next pass.
     */
    @Override
    public void setCategory(@Nullable Category Category) {
        this.mCategory = Category;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock before reading any field.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String categoryCatNameJavaLangString = null;
        Category category = mCategory;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null category leaves the name null, and the text view is set to null.
                if (category != null) {
                    // read category.catName
                    categoryCatNameJavaLangString = category.getCatName();
                }
        }
        // The click listener is attached only on the full rebind from the constructor.
        if ((dirtyFlags & 0x4L) != 0) {
            this.categoryLayout.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindings.setTextIfChanged(this.mboundView1, categoryCatNameJavaLangString);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int callbackArg_0, android.view.View callbackArg_1) {
        // The listener and category are read at click time; with no listener the click does
        // nothing, and a null category is passed as it is.
        CategoryListener listener = mListener;
        Category category = mCategory;
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.openProduct(category);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): category
        flag 2 (0x4L): null
    flag mapping end*/
}
