/*
 * Binds the new-wishlist input dialog. The EditText is two-way bound to the value, and the submit
 * button passes the current value to the handler's addWishlist. setHandler sets bit 1, setValue
 * sets bit 2 and invalidateAll sets bit 4. executeBindings wires the click and the text watcher
 * only on bit 4, and it writes the value into the input on bits 2 or 4. Typing flows back through
 * the inverse listener into setValue.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.binding.TextViewBindings;
import app.links.CategoryActionListener;
import app.listeners.ClickListener;

import com.lorvilia.prestashop_app.R;

public class TextInputBinding extends InputDialogBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The label has an id but no expression; slot 3 exists only so it can be passed to the
        // parent.
        sViewsWithIds.put(R.id.label, 3);
    }
    // views
    private final LinearLayout rootLayout;
    // listeners
    private final View.OnClickListener mCallback5;
    // Inverse Binding Event Handlers
    private InverseBindingListener valueInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of value
            String text = TextViewBindings.getTextString(input);

            // Going through setValue means each edit sets bit 2 and schedules a rebind, which
            // writes the text back with setTextIfChanged.
            TextInputBinding.this.setValue(text);
        }
    };

    public TextInputBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TextInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (MaterialButton) bindings[2]
            , (EditText) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        this.input.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public void setHandler(CategoryActionListener handler) {
        this.mHandler = handler;
        synchronized(this) {
            // No mask in executeBindings includes bit 1; the handler is read only when submit is
            // clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setValue(String value) {
        this.mValue = value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String value = mValue;

        if ((dirtyFlags & 0x4L) != 0) {
            this.submitButton.setOnClickListener(mCallback5);
            TextViewBindings.bindTextWatcher(this.input, null, null, null, valueInputandroidTextAttrChanged);
        }
        // Example: after setValue alone the flags are 2; 2 & 6 is non-zero, so the input is
        // updated, while 2 & 4 is zero, so the watcher is not added again.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindings.setTextIfChanged(this.input, value);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // localize variables for thread safety
        CategoryActionListener handler = mHandler;
        String value = mValue;

        // The handler receives mValue as last set, which may be null; without a handler the click
        // is ignored.
        if (handler != null) {
            handler.addWishlist(value);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
