/*
 * Abstract binding for a voucher card that exposes its CardView and holds one CartRule set through
 * setVoucher. An instance comes from inflate, and VoucherItemBindingImpl copies the rule's values
 * into the card's text views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.CartRule;

public abstract class VoucherItemBinding extends ViewDataBinding {
  public final CardView cardView;

  protected CartRule mVoucher;

  protected VoucherItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
  }

  public abstract void setVoucher(CartRule voucher);

  public static VoucherItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static VoucherItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The fixed id given to inflateInternal decides what is inflated; the three-argument overload
    // forwards here with the default binding component.
    return ViewDataBinding.inflateInternal(inflater, 2131558627, root, attachToRoot, component);
  }
}
