/*
 * Abstract base for a category row that holds a Category and a CategoryListener and exposes the
 * row's LinearLayout. The concrete subclass implements the setters. The static inflate methods
 * create it from one fixed layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.links.CategoryListener;

import com.lorvilia.prestashop_app.model.Category;

public abstract class CategoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout categoryLayout;

  @Bindable
  protected CategoryListener mListener;

  @Bindable
  protected Category mCategory;

  /**
   * The LinearLayout passed as root is kept as categoryLayout; the subclass passes its slot-0 root
   * view here.
   */
  protected CategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryLayout = root;
  }

  public abstract void setListener(@Nullable CategoryListener listener);

  public abstract void setCategory(@Nullable Category category);

  /**
   * Falls back to the default DataBindingComponent.
   */
  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot is passed through unchanged; the cast fails if the layout yields another
    // binding type.
    return (CategoryBinding) inflateInternal(inflater, 2131558459, root, attachToRoot, component);
  }
}
