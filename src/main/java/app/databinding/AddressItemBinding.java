/*
 * Abstract view binding for the address_item layout. It exposes the card and the delete button,
 * and it keeps the bound Address and AddressMenuHandler for a concrete subclass, which implements
 * the two abstract setters. The static inflate methods run data binding inflation for
 * R.layout.address_item and cast the result, so the binding registered for that layout must extend
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.links.AddressMenuHandler;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Address;

public abstract class AddressItemBinding extends ViewDataBinding {
    public final CardView card;
    public final ImageButton deleteButton;
    protected Address mAddress;
    protected AddressMenuHandler mHandler;

    protected AddressItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView card
        , ImageButton deleteButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.deleteButton = deleteButton;
    }
    public abstract void setAddress(Address address);
    public abstract void setHandler(AddressMenuHandler handler);
    /**
     * Convenience overload. Binding proceeds with the default binding component.
     */
    public static AddressItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return AddressItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AddressItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // The cast throws ClassCastException if the binding created for address_item is not an
        // AddressItemBinding.
        return (AddressItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.address_item, root, attachToRoot, _bindingComponent);
    }

}
