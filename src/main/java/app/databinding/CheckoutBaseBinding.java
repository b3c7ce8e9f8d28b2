/*
 * Abstract holder for the checkout layout's views and its two bindable addresses. The views are
 * two included address bindings, two buttons, a terms checkbox, a card, the cart list, several
 * text views and two dividers. The constructor is the only place the final fields are filled. The
 * concrete subclass decides which mapped view goes into each argument.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Address;

public abstract class CheckoutBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final AddressSubItemBinding invoiceAddressView;
    @NonNull
    public final AddressSubItemBinding deliveryAddressView;
    @NonNull
    public final CardView summaryCard;
    @NonNull
    public final CheckBox termsCheckBox;
    @NonNull
    public final ConstraintLayout checkoutLayout;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final RecyclerView cartList;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView grandTotalText;
    @NonNull
    public final TextView shippingText;
    @NonNull
    public final TextView subtotalText;
    @NonNull
    public final TextView taxText;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final TextView noteText;
    /**
     * The subclass's executeBindings reads the delivery and invoice addresses and hands each to
     * its matching included address binding.
     */
    @Bindable
    protected Address mDeliveryAddress;
    @Bindable
    protected Address mInvoiceAddress;

    /**
     * Several parameter names differ from the field they fill. For example, the argument named
     * cancelButton becomes subtitleText, phoneTitle becomes totalText, emailTitle becomes
     * dividerTop and cartTitle becomes noteText. Follow the assignments below, not the names, when
     * matching views to fields.
     */
    protected CheckoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button primaryButton, AddressSubItemBinding invoiceAddressView, AddressSubItemBinding deliveryAddressView, CardView summaryCard
        , TextView cancelButton, CheckBox termsCheckBox, ConstraintLayout checkoutLayout, Button secondaryButton
        , TextView phoneTitle, RecyclerView cartList, TextView shippingTitle, RelativeLayout footerLayout
        , TextView discountTitle, TextView grandTotalTitle, TextView shippingText, View emailTitle
        , View phoneText, TextView cartTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.invoiceAddressView = invoiceAddressView;
        this.deliveryAddressView = deliveryAddressView;
        this.summaryCard = summaryCard;
        this.subtotalText = cancelButton;
        this.termsCheckBox = termsCheckBox;
        this.checkoutLayout = checkoutLayout;
        this.secondaryButton = secondaryButton;
        this.totalText = phoneTitle;
        this.cartList = cartList;
        this.shippingText = shippingTitle;
        this.footerLayout = footerLayout;
        this.taxText = discountTitle;
        this.discountText = grandTotalTitle;
        this.grandTotalText = shippingText;
        this.dividerTop = emailTitle;
        this.dividerBottom = phoneText;
        this.noteText = cartTitle;
    }
}
