/*
 * Abstract base for an order card bound to an Invoice. It exposes the card, the action button,
 * three text views and a divider. The subclass implements setOrder. The static inflate methods
 * create it from one fixed layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Invoice;

public abstract class OrderCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageButton actionButton;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView orderIdText;

  /**
   * A plain View with no bound value; the subclass maps it by id.
   */
  @NonNull
  public final View divider;

  @Bindable
  protected Invoice mOrder;

  /**
   * The views arrive already mapped by the subclass and are only stored here.
   */
  protected OrderCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, AppCompatImageButton actionButton, TextView codeText, TextView dateText,
      TextView orderIdText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.actionButton = actionButton;
    this.codeText = codeText;
    this.dateText = dateText;
    this.orderIdText = orderIdText;
    this.divider = divider;
  }

  public abstract void setOrder(@Nullable Invoice order);

  /**
   * Falls back to the default DataBindingComponent.
   */
  @NonNull
  public static OrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot is passed through; the cast fails if the layout yields another binding type.
    return (OrderCardBinding) inflateInternal(inflater, 2131558466, root, attachToRoot, component);
  }
}
