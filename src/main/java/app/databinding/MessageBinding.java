/*
 * Abstract base for a row bound to a Message. It holds only the bindable message field and the
 * abstract setter. The static inflate methods create the concrete subclass from one fixed layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Message;

public abstract class MessageBinding extends ViewDataBinding {
  @Bindable
  protected Message mMessage;

  /**
   * Takes no views, because the subclass keeps its own view references.
   */
  protected MessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMessage(@Nullable Message message);

  /**
   * Uses the default DataBindingComponent when none is given.
   */
  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot is passed through; the cast fails if the layout yields another binding type.
    return (MessageBinding) inflateInternal(inflater, 2131558521, root, attachToRoot, component);
  }
}
