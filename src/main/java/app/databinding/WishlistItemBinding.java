/*
 * Abstract binding for a product tile layout. It exposes the root layout and favorite button and
 * holds the product, handler and show-favorite flag that subclass setters, such as
 * ProductTinyBinding's, store and bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.links.WishlistHandler;
import com.lorvilia.prestashop_app.model.Product2;

public abstract class WishlistItemBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final ImageButton favoriteButton;

    protected WishlistItemBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, ImageButton favoriteButton) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.favoriteButton = favoriteButton;
    }

    public static WishlistItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static WishlistItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal creates the binding generated for this layout resource; the cast
        // requires that binding to extend this class.
        return (WishlistItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558511, root, attachToRoot, bindingComponent);
    }

    /**
     * Subclasses set it in setProduct, which in ProductTinyBinding also registers it for change
     * events.
     */
    protected Product2 product;

    public abstract void setProduct(Product2 product);

    protected WishlistHandler listener;

    public abstract void setListener(WishlistHandler listener);

    protected boolean showFavorite;

    public abstract void setShowFavorite(boolean showFavorite);
}
