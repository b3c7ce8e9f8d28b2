/*
 * Abstract binding for a single image view with two inputs, a SliderItem and a LinkRouter, held in
 * protected fields. Implementations of the two abstract setters decide how the inputs are stored
 * and when the view refreshes.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.links.LinkRouter;
import com.lorvilia.prestashop_app.model.SliderItem;

public abstract class ProductImageBinding extends ViewDataBinding  {

    @NonNull
    public final ImageView imageView;
    protected SliderItem productImage;
    protected LinkRouter clickListener;

    protected ProductImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setProductImage(@Nullable SliderItem image);
    public abstract void setClickListener(@Nullable LinkRouter clickListener);

}
