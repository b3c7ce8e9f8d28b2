/*
 * Declares the binding for a category list. It has one RecyclerView and three bindable variables:
 * a ProductBlock category, a BlockNavigator handler and a query string. A subclass implements the
 * abstract setters. Instances come from the inflate overloads, which pass the layout resource id
 * to ViewDataBinding.inflateInternal.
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
import androidx.recyclerview.widget.RecyclerView;

import app.links.BlockNavigator;
import com.lorvilia.prestashop_app.model.ProductBlock;

public abstract class CategoryListBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView categoryList;
    // variables
    @Bindable
    protected ProductBlock category;
    @Bindable
    protected BlockNavigator handler;
    @Bindable
    protected String query;

    /**
     * Only the recycler view is exposed here. CategoryListBindingImpl keeps the other views of the
     * layout in its own private fields.
     */
    protected CategoryListBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView categoryList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.categoryList = categoryList;
    }

    public abstract void setCategory(@Nullable ProductBlock Category);

    public abstract void setHandler(@Nullable BlockNavigator Handler);

    public abstract void setQuery(@Nullable String Query);


    @NonNull
    public static CategoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // the binding is inflated with the default component
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    /**
     * root may be null when attachToRoot is false. A null bindingComponent is accepted.
     */
    @NonNull
    public static CategoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<CategoryListBinding>inflateInternal(inflater, 2131558518, root, attachToRoot, bindingComponent);
    }
}
