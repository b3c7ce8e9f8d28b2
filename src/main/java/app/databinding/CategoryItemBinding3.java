/*
 * Abstract binding for item_catalog_page_category. It holds the label TextView and three bindable
 * variables: the listener, the selected flag and the Category. A subclass implements the setters
 * for these variables. Instances come from the inflate and bind methods, which go through the
 * data-binding library with the default component unless one is passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Category;

import app.links.CategoryListener;

/**
 * Base for one category chip of the category filter: a single TextView, the category it names,
 * whether it is the selected one, and the listener its clicks go to.
 */
public abstract class CategoryItemBinding3 extends ViewDataBinding {
    // views
    @NonNull
    public final TextView label;
    // variables
    @Bindable
    protected CategoryListener mListener;
    /**
     * False until setSelected is called.
     */
    @Bindable
    protected boolean mSelected;
    /**
     * Null until setCategory is called.
     */
    @Bindable
    protected Category mCategory;

    protected CategoryItemBinding3(Object bindingComponent, View root, int localFieldCount
        , TextView label
    ) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }

    public abstract void setListener(@Nullable CategoryListener listener);

    /**
     * Takes a primitive boolean, so unlike the listener and the category, the selection can never
     * be null.
     */
    public abstract void setSelected(boolean selected);

    public abstract void setCategory(@Nullable Category category);

    @NonNull
    public static CategoryItemBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CategoryItemBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the caller adds the returned view itself, as a list adapter
        // does with an item.
        return ViewDataBinding.<CategoryItemBinding3>inflateInternal(inflater, R.layout.item_catalog_page_category, root, attachToRoot, component);
    }

    public static CategoryItemBinding3 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CategoryItemBinding3 bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view has to come from item_catalog_page_category for DataBindingUtil to produce this
        // type.
        return DataBindingUtil.<CategoryItemBinding3>bind(view, component);
    }
}
