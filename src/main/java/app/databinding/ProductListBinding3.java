/*
 * Abstract binding for a product list screen that exposes a floating add button, a loading
 * ProgressBar, a content LinearLayout and a RecyclerView, and holds one CategoryActionListener as
 * its view model. An instance comes from inflate; the view model is supplied through setViewModel,
 * whose concrete implementation decides how it is bound to the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.links.CategoryActionListener;

public abstract class ProductListBinding3 extends ViewDataBinding {
  public final FloatingActionButton addButton;

  public final ProgressBar loadingBar;

  public final LinearLayout contentLayout;

  public final RecyclerView itemList;

  protected CategoryActionListener viewModel;

  /**
   * Arguments come as add button, loading bar, list, content layout, and each is stored in the
   * matching public field, so a subclass must pass them in this order.
   */
  protected ProductListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addButton, ProgressBar loadingBar, RecyclerView itemList,
      LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.loadingBar = loadingBar;
    this.itemList = itemList;
    this.contentLayout = contentLayout;
  }

  public abstract void setViewModel(CategoryActionListener viewModel);

  public static ProductListBinding3 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ProductListBinding3 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The fixed id given to inflateInternal decides what is inflated; the three-argument overload
    // forwards here with the default binding component.
    return ViewDataBinding.inflateInternal(inflater, 2131558628, root, attachToRoot, component);
  }
}
