/*
 * Abstract binding for activity_subcategory that adds only a constructor and inflate methods to
 * SectionHeaderBinding. The inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal, using the default component unless one is passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;

/**
 * Base of the activity_subcategory binding: the SectionHeaderBinding (header text, item list,
 * title, subtitle and action) of that layout.
 */
public abstract class ProductDetailBaseBinding extends SectionHeaderBinding {

  /**
   * Passes headerText and itemList unchanged to SectionHeaderBinding's constructor.
   */
  protected ProductDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerText, RecyclerView itemList) {
    super(_bindingComponent, _root, _localFieldCount, headerText, itemList);
  }

  public static ProductDetailBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ProductDetailBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The binding type is inferred from the declared return type, so no explicit cast is written.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_subcategory, root,
        attachToRoot, component);
  }
}
