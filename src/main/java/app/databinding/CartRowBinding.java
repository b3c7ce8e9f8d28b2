/*
 * Abstract base for a card row that holds an Order and an OrderMenu listener and exposes the card
 * and the delete button to callers. Subclasses supply the two setters. The static inflate methods
 * create the concrete binding from one fixed layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.links.OrderMenu;

import com.lorvilia.prestashop_app.model.Order;

public abstract class CartRowBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton deleteButton;

  @Bindable
  protected OrderMenu mListener;

  @Bindable
  protected Order mCartItem;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass registers; the
   * two views arrive already mapped by the subclass.
   */
  protected CartRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageButton deleteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.deleteButton = deleteButton;
  }

  public abstract void setListener(@Nullable OrderMenu listener);

  public abstract void setCartItem(@Nullable Order cartItem);

  /**
   * Uses the default DataBindingComponent when the caller passes none.
   */
  @NonNull
  public static CartRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CartRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot is passed through, so with false the root view is not yet added to root. The
    // cast fails with ClassCastException if the layout yields a binding of another type.
    return (CartRowBinding) inflateInternal(inflater, 2131558522, root, attachToRoot, component);
  }
}
