package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import config.AllowedModules;

/**
 * Base for rows bound to an EventType with a selected state. selected is a primitive, so it
 * starts false.
 */
public abstract class SelectableBinding extends ViewDataBinding {
  @Bindable
  protected boolean selected;

  @Bindable
  protected AllowedModules.EventType item;

  protected SelectableBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSelected(boolean selected);

  /**
   * A null item is accepted.
   */
  public abstract void setItem(@Nullable AllowedModules.EventType item);
}
