/*
 * Abstract data binding for a single cart-rule layout. It exposes the layout's image view, keeps
 * the bound CartRule in a @Bindable field that a subclass fills through setCartRule, and offers
 * static inflate helpers that build the binding from R.layout.order_voucher.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.CartRule;

public abstract class CartRuleImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @Bindable
  protected CartRule cartRule;

  protected CartRuleImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  /**
   * CartRuleItemBinding implements this by storing the value, setting a dirty bit and requesting a
   * rebind; it writes no view directly.
   */
  public abstract void setCartRule(@Nullable CartRule cartRule);

  @NonNull
  public static CartRuleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the library's default binding component, so both
    // forms inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CartRuleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.order_voucher, root, attachToRoot, component);
  }
}
