/*
 * Abstract binding for a list screen with a progress indicator. It exposes an included empty-state
 * binding, a content container, a progress bar and a RecyclerView, stores a @Bindable loading flag
 * that subclasses set through setLoading, and inflates R.layout.fragment_order_list.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;

public abstract class ListWithProgressBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding emptyLayout;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Starts as false until setLoading is called; ListWithEmptyBinding reads it in executeBindings.
   */
  @Bindable
  protected boolean loading;

  protected ListWithProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding emptyLayout, LinearLayout content, ProgressBar progressBar,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.content = content;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  /**
   * ListWithEmptyBinding implements this by storing the flag, setting a dirty bit and requesting a
   * rebind rather than touching views directly.
   */
  public abstract void setLoading(boolean loading);

  @NonNull
  public static ListWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This short form passes the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation actually happens in this deprecated four-argument form; the component argument may
    // be null.
    return inflateInternal(inflater, R.layout.fragment_order_list, root, attachToRoot, component);
  }
}
