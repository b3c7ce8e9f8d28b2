/*
 * Declares the binding for a list item that shows a Category in nameText and carries a
 * CategoryListener handler. A subclass implements both setters. The inflate overloads pass the
 * layout resource id to ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.links.CategoryListener;
import com.lorvilia.prestashop_app.model.Category;

public abstract class CountryItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView nameText;
    // variables
    @Bindable
    protected Category country;
    @Bindable
    protected CategoryListener handler;

    protected CountryItemBinding(Object bindingComponent, View root, int localFieldCount
        , TextView nameText
    ) {
        // localFieldCount is handed to ViewDataBinding, and the single view is stored once.
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
    }

    public abstract void setCountry(@Nullable Category Country);

    public abstract void setHandler(@Nullable CategoryListener Handler);


    @NonNull
    public static CountryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Shorthand overload that supplies DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static CountryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root may be null when attachToRoot is false.
        return ViewDataBinding.<CountryItemBinding>inflateInternal(inflater, 2131558519, root, attachToRoot, bindingComponent);
    }
}
