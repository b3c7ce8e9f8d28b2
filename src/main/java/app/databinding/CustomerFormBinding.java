/*
 * Declares the binding for a form screen. It exposes fourteen views, among them an input field, a
 * clear button, error and hint texts and two layouts, plus one bindable variable named customer of
 * type Product2. A concrete subclass passes the views in through the protected constructor and
 * implements setCustomer. Instances come from the inflate overloads, which pass the layout
 * resource id to ViewDataBinding.inflateInternal. The view fields are final and set once, so they
 * stay valid for the life of the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Product2;

public abstract class CustomerFormBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView headerText;
    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final ImageButton clearButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final View divider;
    // variables
    @Bindable
    protected Product2 customer;

    /**
     * Arguments are stored in the order they are declared. localFieldCount goes to ViewDataBinding
     * to size the table of observed local fields.
     */
    protected CustomerFormBinding(Object bindingComponent, View root, int localFieldCount
        , TextView headerText
        , LinearLayout formLayout
        , ImageButton clearButton
        , ImageView iconImage
        , TextView labelOne
        , EditText inputField
        , TextView labelTwo
        , TextView labelThree
        , LinearLayout buttonLayout
        , TextView hintText
        , TextView errorText
        , TextView subtitleText
        , TextView footerText
        , View divider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
        this.formLayout = formLayout;
        this.clearButton = clearButton;
        this.iconImage = iconImage;
        this.labelOne = labelOne;
        this.inputField = inputField;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.buttonLayout = buttonLayout;
        this.hintText = hintText;
        this.errorText = errorText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.divider = divider;
    }

    /**
     * Null is accepted. How the value reaches the views is left to the subclass.
     */
    public abstract void setCustomer(@Nullable Product2 Customer);


    @NonNull
    public static CustomerFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Shorthand overload that supplies DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static CustomerFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root may be null when attachToRoot is false. A null bindingComponent is accepted.
        return ViewDataBinding.<CustomerFormBinding>inflateInternal(inflater, 2131558458, root, attachToRoot, bindingComponent);
    }
}
