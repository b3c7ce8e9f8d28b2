/*
 * Abstract binding that holds the eleven views of a wishlist product row as public final fields.
 * It declares the Product2 and ProductHandler variables, whose setters a subclass implements. The
 * inflate methods create the binding from a layout given by numeric resource id through
 * ViewDataBinding.inflateInternal, using the default DataBindingComponent unless one is passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.links.ProductHandler;
import com.lorvilia.prestashop_app.model.Product2;

/**
 * Base binding of one wishlist product row: card, image, name, reference, quantity input,
 * priority spinner and the move, update and remove buttons, with a Product2 and a ProductHandler.
 */
public abstract class ProductRowBinding extends ViewDataBinding {
  public final CardView card;

  public final ImageButton priorityButton;

  public final ImageView productImage;

  public final MaterialButton deleteButton;

  public final EditText quantityInput;

  public final MaterialButton checkoutButton;

  public final Spinner spinner;

  public final TextView quantityText;

  public final TextView productNameText;

  public final TextView referenceText;

  public final TextView priceText;

  /**
   * Null until setProduct is called.
   */
  @Bindable
  protected Product2 mProduct;

  /**
   * Null until setHandler is called.
   */
  @Bindable
  protected ProductHandler mHandler;

  protected ProductRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, ImageButton priorityButton, ImageView productImage,
      MaterialButton deleteButton, EditText quantityInput, MaterialButton checkoutButton,
      Spinner spinner, TextView quantityText, TextView productNameText, TextView referenceText,
      TextView priceText) {
    // The views are stored in the order the constructor receives them. A subclass must pass them
    // in that same order: four of them are TextViews and two are MaterialButtons, so a swap among
    // them would still compile.
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.priorityButton = priorityButton;
    this.productImage = productImage;
    this.deleteButton = deleteButton;
    this.quantityInput = quantityInput;
    this.checkoutButton = checkoutButton;
    this.spinner = spinner;
    this.quantityText = quantityText;
    this.productNameText = productNameText;
    this.referenceText = referenceText;
    this.priceText = priceText;
  }

  public abstract void setProduct(@Nullable Product2 product);

  public abstract void setHandler(@Nullable ProductHandler handler);

  public static ProductRowBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ProductRowBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The layout is named by its numeric resource id, not an R constant, so that id has to resolve
    // to the row layout in the current resources.
    return ViewDataBinding.inflateInternal(inflater, 2131558630, root, attachToRoot, component);
  }
}
