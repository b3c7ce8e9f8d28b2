/*
 * Abstract binding for a product card. It exposes the card and an inner container, holds the bound
 * Product2 in a @Bindable field that a subclass fills through setProduct, and inflates
 * R.layout.pack_products through the static helpers.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Product2;

public abstract class ProductCardBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CardView card;

  @Bindable
  protected Product2 product;

  /**
   * The order of container and card must match what the subclass passes; ProductItemBinding2 takes
   * the container from slot 9 and the card from the root slot 0.
   */
  protected ProductCardBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, CardView card) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.card = card;
  }

  public abstract void setProduct(@Nullable Product2 product);

  @NonNull
  public static ProductCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.pack_products, root, attachToRoot, component);
  }
}
