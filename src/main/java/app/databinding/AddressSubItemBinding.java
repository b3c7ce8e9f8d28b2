/*
 * Abstract binding for the address_sub_item layout. It only holds the Address given through
 * setAddress, which the address card's binding pass calls.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Address;

public abstract class AddressSubItemBinding extends ViewDataBinding {
    protected Address mAddress;

    protected AddressSubItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setAddress(Address address);

}
