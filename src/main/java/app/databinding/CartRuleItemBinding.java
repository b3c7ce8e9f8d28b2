/*
 * Concrete binding for the cart-rule layout. It maps four views out of the inflated tree, keeps a
 * dirty-flag word, and on each rebind copies the CartRule's name and real value into two text
 * views and its cart-rule string into the image view's tag. setCartRule and invalidateAll only set
 * flag bits and request a rebind; executeBindings later snapshots and clears the flags, then
 * writes the views. The CartRule itself is not observed, so changes inside it show only after
 * setCartRule or invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.TextViewBindings;

import com.lorvilia.prestashop_app.model.CartRule;

public class CartRuleItemBinding  extends CartRuleImageBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView realValueText;

    /**
     * Bit 0x1 means the cart rule changed and bit 0x2 means a full rebind; the constructor's call
     * to invalidateAll replaces the -1 start value with 2.
     */
    private long dirtyFlags = -1;
    public CartRuleItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                               @NonNull View root)
    {
        // Asks the library for the four bound views of the tree; their order in the returned array
        // fixes which index each field reads below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));

    }
    private CartRuleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3]
        );
        this.image.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.realValueText = (TextView) bindings[2];
        this.realValueText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        this.requestRebind();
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
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void setCartRule(@Nullable CartRule CartRule) {
        this.cartRule = CartRule;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setCartRule call that arrives
        // while views are being written sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String vcartRuleRealValue = null;
        String vcartRuleCartRule = null;
        String vcartRuleName = null;
        com.lorvilia.prestashop_app.model.CartRule cartRule = this.cartRule;
        // Mask 0x3 covers both a new cart rule and a full rebind; a null cart rule leaves all
        // three strings null, so the views are cleared rather than left stale.
        if ((dirtyFlags & 0x3L) != 0) {
            if (cartRule != null) {
                vcartRuleRealValue = cartRule.getV_realValue();
                vcartRuleCartRule = cartRule.getV_cartRule();
                vcartRuleName = cartRule.getV_name();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.image.setTag(vcartRuleCartRule);
            TextViewBindings.setTextIfChanged(this.nameText, vcartRuleName);
            TextViewBindings.setTextIfChanged(this.realValueText, vcartRuleRealValue);
        }
    }
}
