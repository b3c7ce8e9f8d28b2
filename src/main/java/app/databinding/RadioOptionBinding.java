/*
 * Abstract binding for one carrier choice at checkout, R.layout.item_checkout_carriers. It exposes
 * the radio button and its container, holds the bound Carrier, and inflates that layout through
 * data binding, casting the result to this type. The three-argument inflate uses the default
 * binding component; the four-argument form takes one from the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Carrier;

public abstract class RadioOptionBinding extends ViewDataBinding {
    public final AppCompatRadioButton radioButton;
    public final LinearLayout container;
    protected Carrier mOption;

    protected RadioOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatRadioButton radioButton
        , LinearLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
        this.container = container;
    }
    public abstract void setOption(Carrier option);
    /**
     * Convenience overload. Binding proceeds with the default component.
     */
    public static RadioOptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return RadioOptionBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RadioOptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return (RadioOptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_checkout_carriers, root, attachToRoot, _bindingComponent);
    }
}
