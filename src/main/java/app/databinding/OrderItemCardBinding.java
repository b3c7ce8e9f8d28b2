/*
 * Abstract base for the order item card. It holds the card's shared views, the bindable product
 * and click handler, and the two abstract setters that OrderItemBinding implements. Callers create
 * an instance through inflate, which uses the default binding component unless one is passed, and
 * then call setItem to display a product.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.links.OrderReturnManager;
import com.lorvilia.prestashop_app.model.Product2;

public abstract class OrderItemCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final CardView imageCard;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    /**
     * Both fields are written only by the subclass setters; mItem is the product that the
     * subclass's executeBindings reads.
     */
    @Bindable
    protected Product2 mItem;
    @Bindable
    protected OrderReturnManager mClickHandler;

    protected OrderItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView descriptionText, CardView imageCard, LinearLayout contentLayout, TextView subtitleText
        , TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.imageCard = imageCard;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
    public abstract void setItem(@Nullable Product2 item);
    public abstract void setClickHandler(@Nullable OrderReturnManager clickHandler);
    @NonNull
    public static OrderItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OrderItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The inflated binding is cast; the layout resource id decides which binding class is
        // created.
        return (OrderItemCardBinding) ViewDataBinding.inflateInternal(inflater, 2131558600, root, attachToRoot, component);
    }
}
