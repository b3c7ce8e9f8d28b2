/*
 * Abstract binding for a product item that exposes a CardView, a content RelativeLayout and an
 * action ImageButton, and holds image sizing options, a WishlistHandler, a Product2 and a
 * showButton flag. An instance comes from inflate, values go in through the abstract setters, and
 * ProductItemBindingImpl turns those values into view updates.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.links.WishlistHandler;
import app.util.ImageSizer;
import com.lorvilia.prestashop_app.model.Product2;

public abstract class ProductItemBinding4 extends ViewDataBinding {
  public final ImageButton actionButton;

  public final CardView cardView;

  public final RelativeLayout contentLayout;

  protected ImageSizer.ImageSize mImageOptions;

  protected WishlistHandler mListener;

  protected Product2 mProduct;

  protected boolean mShowButton;

  /**
   * Parameters arrive as card, content, action, which is not the field order; subclasses such as
   * ProductItemBindingImpl must pass views in this parameter order.
   */
  protected ProductItemBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, RelativeLayout contentLayout, ImageButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
  }

  /**
   * Sizing options feed both the item width and image loading in the implementation, so a new
   * value causes both to be reapplied.
   */
  public abstract void setImageOptions(ImageSizer.ImageSize imageOptions);

  public abstract void setListener(WishlistHandler listener);

  public abstract void setProduct(Product2 product);

  public abstract void setShowButton(boolean showButton);

  /**
   * Inflates with the default binding component.
   */
  public static ProductItemBinding4 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ProductItemBinding4 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The fixed id passed to inflateInternal decides what is inflated; the three-argument overload
    // forwards here with the default binding component.
    return ViewDataBinding.inflateInternal(inflater, 2131558507, root, attachToRoot, component);
  }
}
