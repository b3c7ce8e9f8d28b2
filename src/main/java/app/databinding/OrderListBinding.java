/*
 * Abstract binding for a card row with a remove button, carrying a ReturnCardView handler and an
 * OrderState item set by the two abstract setters. ReturnRowBinding implements those setters.
 * inflate casts the binding built for the fixed layout to this type, using the default component
 * unless one is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.links.ReturnCardView;
import com.lorvilia.prestashop_app.model.OrderState;

public abstract class OrderListBinding extends ViewDataBinding {
    public final CardView card;
    public final ImageButton removeButton;
    /**
     * ReturnRowBinding reads both variables at click and bind time, and each may be null until its
     * setter runs.
     */
    protected ReturnCardView handler;
    protected OrderState item;

    public abstract void setHandler(ReturnCardView returnCardView);

    public abstract void setItem(OrderState orderState);

    protected OrderListBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, ImageButton imageButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = cardView;
        this.removeButton = imageButton;
    }

    public static OrderListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OrderListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (OrderListBinding) ViewDataBinding.inflateInternal(inflater, 2131558543, root, attachToRoot, component);
    }
}
