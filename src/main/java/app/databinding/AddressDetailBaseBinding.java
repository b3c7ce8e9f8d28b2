/*
 * Declares typed references to the order-summary views and an Address variable, which a concrete
 * binding fills in, and inflates that layout into a binding. The protected constructor receives
 * every view already resolved by the subclass and stores it in a final field, so callers reach
 * views through these fields without lookups. The inflate overloads go through the library's
 * inflateInternal, which builds whichever binding class the layout id maps to. The subclass then
 * applies the address through setAddress.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Address;

public abstract class AddressDetailBaseBinding extends ViewDataBinding {
    // views
    public final AddressSubItemBinding addressSubItem;
    /**
     * Each view field is final and set once by the constructor, and nothing here checks it for
     * null, so the subclass must supply every one.
     */
    public final androidx.cardview.widget.CardView footerLayout;
    public final android.widget.TextView totalToPayLabel;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final androidx.appcompat.widget.AppCompatButton editButton;
    public final android.widget.RelativeLayout buttonLayout;
    public final android.widget.TextView priceDisplayLabel;
    public final androidx.recyclerview.widget.RecyclerView productList;
    public final android.widget.TextView countryText;
    public final android.widget.TextView stateText;
    public final android.widget.TableRow taxRow;
    public final android.widget.TextView totalProducts;
    public final android.widget.TextView totalDiscount;
    public final android.widget.TextView totalShipping;
    public final android.view.View divider;
    public final android.widget.TextView totalTax;
    public final android.widget.TextView totalAmount;
    public final androidx.recyclerview.widget.RecyclerView voucherList;
    // variables
    protected Address address;

    // methods
    public abstract void setAddress(Address Address);

    /**
     * localFieldCount is the number of observable slots the base class allocates; the subclass
     * passes 1 for its single watched child binding. Each view argument comes from the subclass's
     * mapped bindings array.
     */
    protected AddressDetailBaseBinding(Object bindingComponent, View root, int localFieldCount
        , AddressSubItemBinding addressSubItem
        , androidx.cardview.widget.CardView footerLayout
        , android.widget.TextView totalToPayLabel
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.appcompat.widget.AppCompatButton editButton
        , android.widget.RelativeLayout buttonLayout
        , android.widget.TextView priceDisplayLabel
        , androidx.recyclerview.widget.RecyclerView productList
        , android.widget.TextView countryText
        , android.widget.TextView stateText
        , android.widget.TableRow taxRow
        , android.widget.TextView totalProducts
        , android.widget.TextView totalDiscount
        , android.widget.TextView totalShipping
        , android.view.View divider
        , android.widget.TextView totalTax
        , android.widget.TextView totalAmount
        , androidx.recyclerview.widget.RecyclerView voucherList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addressSubItem = addressSubItem;
        this.footerLayout = footerLayout;
        this.totalToPayLabel = totalToPayLabel;
        this.contentLayout = contentLayout;
        this.editButton = editButton;
        this.buttonLayout = buttonLayout;
        this.priceDisplayLabel = priceDisplayLabel;
        this.productList = productList;
        this.countryText = countryText;
        this.stateText = stateText;
        this.taxRow = taxRow;
        this.totalProducts = totalProducts;
        this.totalDiscount = totalDiscount;
        this.totalShipping = totalShipping;
        this.divider = divider;
        this.totalTax = totalTax;
        this.totalAmount = totalAmount;
        this.voucherList = voucherList;
    }
    /**
     * When attachToRoot is true the inflated view is added to root, as with LayoutInflater; root
     * may be null only when it is false.
     */
    public static AddressDetailBaseBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component is fetched and passed on
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast requires fragment_order_summary to produce an AddressDetailBaseBinding. Any other
     * binding type throws ClassCastException here.
     */
    public static AddressDetailBaseBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (AddressDetailBaseBinding) inflateInternal(inflater, R.layout.fragment_order_summary, root, attachToRoot, bindingComponent);
    }
}
