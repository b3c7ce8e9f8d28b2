/*
 * Abstract data-binding class for a layout with two text views, an image and two linear layouts,
 * bound to a Banner model through setAddress. Callers get an instance from inflate, which casts
 * the concrete binding that inflateInternal builds for the fixed layout. The concrete class must
 * implement setAddress.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Banner;

public abstract class AddressBinding2 extends ViewDataBinding {
    /**
     * Holds the Banner last passed to setAddress; it is protected so the concrete binding can read
     * it when binding.
     */
    protected Banner address;
    public final TextView codeView;
    public final ImageView iconView;
    public final LinearLayout firstLayout;
    public final TextView nameView;
    public final LinearLayout secondLayout;

    public abstract void setAddress(Banner banner);

    /**
     * Two TextView parameters share a type, so argument order decides which is which: the first
     * becomes nameView and the last becomes codeView.
     */
    protected AddressBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView textView, ImageView imageView, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = textView;
        this.iconView = imageView;
        this.firstLayout = linearLayout;
        this.secondLayout = linearLayout2;
        this.codeView = textView2;
    }

    /**
     * Uses DataBindingUtil's default binding component, and the four-argument overload does the
     * inflation.
     */
    public static AddressBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AddressBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AddressBinding2) ViewDataBinding.inflateInternal(inflater, 2131558599, root, attachToRoot, component);
    }
}
