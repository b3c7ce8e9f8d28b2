/*
 * Abstract base for a product-block row holding a BlockNavigator listener, a title and a
 * ProductBlock, and exposing the title layout. Subclasses implement the listener and product
 * setters. The static inflate methods create the binding from one fixed layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.links.BlockNavigator;

import com.lorvilia.prestashop_app.model.ProductBlock;

public abstract class ProductListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout titleLayout;

  @Bindable
  protected BlockNavigator mListener;

  @Bindable
  protected String mTitle;

  @Bindable
  protected ProductBlock mProduct;

  /**
   * The RelativeLayout passed as root is kept as titleLayout.
   */
  protected ProductListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = root;
  }

  public abstract void setListener(@Nullable BlockNavigator listener);

  public abstract void setProduct(@Nullable ProductBlock product);

  /**
   * Uses the default DataBindingComponent when the caller gives none.
   */
  @NonNull
  public static ProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot is passed through; the cast fails if the layout yields another binding type.
    return (ProductListBinding) inflateInternal(inflater, 2131558520, root, attachToRoot, component);
  }
}
