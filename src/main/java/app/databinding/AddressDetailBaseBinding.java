package app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Address;

/**
 * Abstract holder for the address detail views and the bound Address. The included sub item is
 * exposed as its own binding, so a subclass can forward the address to it.
 */
public abstract class AddressDetailBaseBinding extends ViewDataBinding {
    // views
    public final AddressSubItemBinding addressSubItem;
    public final androidx.cardview.widget.CardView cardView;
    public final android.widget.TextView nameText;
    public final androidx.constraintlayout.widget.ConstraintLayout addressLayout;
    public final androidx.appcompat.widget.AppCompatButton editButton;
    public final android.widget.RelativeLayout buttonLayout;
    public final android.widget.TextView phoneText;
    public final androidx.recyclerview.widget.RecyclerView itemsList;
    public final android.widget.TextView countryText;
    public final android.widget.TextView stateText;
    public final android.widget.TableRow detailsRow;
    public final android.widget.TextView postcodeText;
    public final android.widget.TextView cityText;
    public final android.widget.TextView streetText;
    public final android.view.View divider;
    public final android.widget.TextView companyText;
    public final android.widget.TextView vatText;
    public final androidx.recyclerview.widget.RecyclerView extraList;
    // variables
    protected Address address;

    // methods
    public abstract void setAddress(Address Address);

    /**
     * Many parameters share a type (TextView, RecyclerView), so the order here must match what
     * subclasses pass. A swap still compiles but binds the wrong view.
     */
    protected AddressDetailBaseBinding(Object bindingComponent, View root, int localFieldCount
        , AddressSubItemBinding addressSubItem
        , androidx.cardview.widget.CardView cardView
        , android.widget.TextView nameText
        , androidx.constraintlayout.widget.ConstraintLayout addressLayout
        , androidx.appcompat.widget.AppCompatButton editButton
        , android.widget.RelativeLayout buttonLayout
        , android.widget.TextView phoneText
        , androidx.recyclerview.widget.RecyclerView itemsList
        , android.widget.TextView countryText
        , android.widget.TextView stateText
        , android.widget.TableRow detailsRow
        , android.widget.TextView postcodeText
        , android.widget.TextView cityText
        , android.widget.TextView streetText
        , android.view.View divider
        , android.widget.TextView companyText
        , android.widget.TextView vatText
        , androidx.recyclerview.widget.RecyclerView extraList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addressSubItem = addressSubItem;
        this.cardView = cardView;
        this.nameText = nameText;
        this.addressLayout = addressLayout;
        this.editButton = editButton;
        this.buttonLayout = buttonLayout;
        this.phoneText = phoneText;
        this.itemsList = itemsList;
        this.countryText = countryText;
        this.stateText = stateText;
        this.detailsRow = detailsRow;
        this.postcodeText = postcodeText;
        this.cityText = cityText;
        this.streetText = streetText;
        this.divider = divider;
        this.companyText = companyText;
        this.vatText = vatText;
        this.extraList = extraList;
    }
    public static AddressDetailBaseBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component is fetched but not passed on
        f_2.d();
        // Delegates with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }
    /**
     * The cast requires fragment_address_detail to produce an AddressDetailBaseBinding. Any other
     * binding type throws ClassCastException here.
     */
    public static AddressDetailBaseBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (AddressDetailBaseBinding) t(inflater, R.layout.fragment_address_detail, root, attachToRoot, bindingComponent);
    }
}
