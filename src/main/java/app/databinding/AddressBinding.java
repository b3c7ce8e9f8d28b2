/*
 * Declares the binding contract for an address screen. It holds the screen's views, two nested
 * address sub-item bindings and two bindable Address variables, one for the invoice address and
 * one for the delivery address. A concrete subclass passes the views in through the protected
 * constructor and implements both setters. Callers get an instance from either inflate overload,
 * which hands the layout resource id to ViewDataBinding.inflateInternal. The view fields are final
 * and are set once in the constructor, so they stay valid for the life of the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Address;

public abstract class AddressBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final AddressSubItemBinding invoiceAddressView;
    @NonNull
    public final RelativeLayout addressLayout;
    @NonNull
    public final CardView addressCard;
    @NonNull
    public final CheckBox invoiceSameCheck;
    @NonNull
    public final TextView cityText;
    @NonNull
    public final TextView countryText;
    @NonNull
    public final AddressSubItemBinding deliveryAddressView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;
    // variables
    @Bindable
    protected Address invoiceAddress;
    @Bindable
    protected Address deliveryAddress;

    /**
     * Each view argument goes into the field of the same name. localFieldCount is passed to
     * ViewDataBinding, where it sizes the table of local fields the subclass can observe.
     */
    protected AddressBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleText
        , TextView subtitleText
        , Button saveButton
        , AddressSubItemBinding invoiceAddressView
        , RelativeLayout addressLayout
        , CardView addressCard
        , CheckBox invoiceSameCheck
        , TextView cityText
        , TextView countryText
        , AddressSubItemBinding deliveryAddressView
        , LinearLayout contentLayout
        , LinearLayout headerLayout
        , LinearLayout footerLayout
        , TextView phoneText
        , TextView emailText
        , View dividerTop
        , View dividerBottom
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.saveButton = saveButton;
        this.invoiceAddressView = invoiceAddressView;
        this.addressLayout = addressLayout;
        this.addressCard = addressCard;
        this.invoiceSameCheck = invoiceSameCheck;
        this.cityText = cityText;
        this.countryText = countryText;
        this.deliveryAddressView = deliveryAddressView;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    /**
     * Abstract: the subclass decides how a new value reaches the views. Null is accepted, as the
     * annotation allows.
     */
    public abstract void setInvoiceAddress(@Nullable Address InvoiceAddress);

    public abstract void setDeliveryAddress(@Nullable Address DeliveryAddress);

    /**
     * Returns the stored invoice value. It stays null until setInvoiceAddress is called.
     */
    @Nullable
    public Address getInvoiceAddress() {
        return invoiceAddress;
    }


    /**
     * Shorthand overload that supplies DataBindingUtil's default binding component.
     */
    @NonNull
    public static AddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    /**
     * root may be null when attachToRoot is false. attachToRoot has the usual LayoutInflater
     * meaning.
     */
    @NonNull
    public static AddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<AddressBinding>inflateInternal(inflater, 2131558453, root, attachToRoot, bindingComponent);
    }
}
