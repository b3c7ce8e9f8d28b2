/*
 * Abstract binding exposing a content layout and two frame layouts, plus a CatalogFilterHandler
 * variable set through setHandler. PaymentLayoutBinding is the concrete subclass in this package;
 * it passes the three views it finds by id into this constructor and wires its buttons to the
 * handler. inflate returns the binding built for the fixed layout, cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.links.CatalogFilterHandler;

public abstract class CheckoutLayoutBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    /**
     * PaymentLayoutBinding reads this at click time, so it may be null until setHandler runs, and
     * clicks made before then do nothing.
     */
    protected CatalogFilterHandler handler;

    public abstract void setHandler(CatalogFilterHandler catalogFilterHandler);

    protected CheckoutLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linearLayout, FrameLayout frameLayout, FrameLayout frameLayout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = linearLayout;
        this.leftFrame = frameLayout;
        this.rightFrame = frameLayout2;
    }

    public static CheckoutLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CheckoutLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CheckoutLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131558486, root, attachToRoot, component);
    }
}
