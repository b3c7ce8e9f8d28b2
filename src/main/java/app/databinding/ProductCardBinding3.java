/*
 * Abstract binding for a card layout that exposes its root RelativeLayout and a wishlist
 * ImageButton, and holds four bindable values: a WishlistHandler, a Product2, a position and a
 * showButton flag. Callers get an instance from inflate, then push values through the abstract
 * setters, which a concrete subclass implements to refresh the views.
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

public abstract class ProductCardBinding3 extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public final ImageButton wishlistButton;

  protected WishlistHandler listener;

  protected Product2 product;

  protected int position;

  protected boolean showButton;

  /**
   * The two views are located by the concrete subclass and passed in; _localFieldCount goes
   * straight to ViewDataBinding and sizes its table of observed local fields.
   */
  protected ProductCardBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ImageButton wishlistButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.wishlistButton = wishlistButton;
  }

  public abstract void setListener(WishlistHandler listener);

  public abstract void setProduct(Product2 product);

  public abstract void setPosition(int position);

  public abstract void setShowButton(boolean showButton);

  /**
   * Inflates with the default binding component.
   */
  public static ProductCardBinding3 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ProductCardBinding3 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Both inflate overloads end here; the fixed id given to inflateInternal chooses what is
    // inflated, and the generic return is typed as this class.
    return ViewDataBinding.inflateInternal(inflater, 2131558510, root, attachToRoot, component);
  }
}
