/*
 * Abstract data-binding base for add_address_layout. It holds that layout's five views as public
 * final fields: the scroll view around the form, the container for the fields, the location and
 * save buttons, and the progress bar. The static inflate and bind methods create the binding
 * through ViewDataBinding.inflateInternal or DataBindingUtil, using the default
 * DataBindingComponent unless one is given, so callers only deal with this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.R;

/**
 * Base for the address form screen. The form fields are built at run time into fieldsContainer;
 * the form stays hidden behind progressView until they are in place. No variables.
 */
public abstract class AddressFormBinding2 extends ViewDataBinding {
    // views
    @NonNull
    public final ScrollView formLayout;
    @NonNull
    public final LinearLayout fieldsContainer;
    @NonNull
    public final MaterialButton locationButton;
    @NonNull
    public final MaterialButton saveButton;
    @NonNull
    public final ProgressBar progressView;

    protected AddressFormBinding2(Object bindingComponent, View root, int localFieldCount
        , ScrollView formLayout
        , LinearLayout fieldsContainer
        , MaterialButton locationButton
        , MaterialButton saveButton
        , ProgressBar progressView
    ) {
        // localFieldCount comes from the subclass, which passes 0 for AddAddressLayoutBinding, and
        // sets how many observed fields the base keeps track of.
        super(bindingComponent, root, localFieldCount);
        this.formLayout = formLayout;
        this.fieldsContainer = fieldsContainer;
        this.locationButton = locationButton;
        this.saveButton = saveButton;
        this.progressView = progressView;
    }

    @NonNull
    public static AddressFormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddressFormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Always inflates add_address_layout; as with LayoutInflater, passing true adds the new
        // view to root.
        return ViewDataBinding.<AddressFormBinding2>inflateInternal(inflater, R.layout.add_address_layout, root, attachToRoot, component);
    }

    public static AddressFormBinding2 bind(@NonNull View view) {
        // Expects a view that was already inflated from add_address_layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AddressFormBinding2 bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // DataBindingUtil returns the binding for the view, creating one if the view has none yet.
        return DataBindingUtil.<AddressFormBinding2>bind(view, component);
    }
}
