/*
 * Abstract data-binding class for a card layout with a close button and a card view. inflate
 * builds the concrete binding through ViewDataBinding.inflateInternal. Subclasses implement the
 * three setters, storing the item, listener and attribute map in the protected fields below and
 * scheduling a rebind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.links.CategoryActionListener;
import com.lorvilia.prestashop_app.model.Wishlist;

import java.util.HashMap;

public abstract class CategoryItemBinding2 extends ViewDataBinding {

    protected CategoryItemBinding2(Object bindingComponent, View root, int localFieldCount
            , ImageButton closeButton, CardView card) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.card = card;
    }

    public static CategoryItemBinding2 inflate(LayoutInflater inflater, ViewGroup root
            , boolean attachToRoot) {
        // Falls back to the default binding component, so callers that never set one still get a
        // working binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CategoryItemBinding2 inflate(LayoutInflater inflater, ViewGroup root
            , boolean attachToRoot, Object bindingComponent) {
        // inflateInternal creates the binding generated for this layout resource, and the cast
        // holds only if that binding extends this class.
        return (CategoryItemBinding2) ViewDataBinding.inflateInternal(inflater, 2131558629, root
                , attachToRoot, bindingComponent);
    }

    public final ImageButton closeButton;
    public final CardView card;
    protected Wishlist item;

    public abstract void setItem(Wishlist item);

    protected CategoryActionListener listener;

    public abstract void setListener(CategoryActionListener listener);

    protected HashMap attributes;

    public abstract void setAttributes(HashMap attributes);
}
