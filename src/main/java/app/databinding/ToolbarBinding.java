package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the empty_layout include (icon, title and subtitle for an EventType, shown while
 * selected). It is the SelectableBinding of that layout under the name its including bindings use.
 */
public abstract class ToolbarBinding extends SelectableBinding {

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The include is shown while the list it stands for is empty, so this is the selected state.
   */
  public void setShowEmpty(boolean showEmpty) {
    setSelected(showEmpty);
  }

  public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, 2131558485, root, attachToRoot, component);
  }
}
