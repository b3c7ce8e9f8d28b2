/*
 * Abstract binding that holds a ProductComment in the product field for a subclass to bind. The
 * two inflate overloads inflate one layout resource through ViewDataBinding.inflateInternal and
 * cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.lorvilia.prestashop_app.model.ProductComment;

public abstract class ProductItemBinding3 extends ViewDataBinding {
    protected ProductComment product;

    protected ProductItemBinding3(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * This short form passes DataBindingUtil.getDefaultComponent() to the four-argument
     * overload.
     */
    public static ProductItemBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    /**
     * The cast is unchecked, so the layout must be bound to a subclass of this class or a
     * ClassCastException follows. root and attachToRoot are passed on to the inflation as given.
     */
    public static ProductItemBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ProductItemBinding3) ViewDataBinding.inflateInternal(inflater, 2131558612, root, attachToRoot, bindingComponent);
    }


    public abstract void setProduct(ProductComment product);
}
