/*
 * Holds an image view plus protected productImage and clickListener fields, with no setters of its
 * own. ClickableProductImageBinding extends it and reads both fields when binding and when the
 * image is clicked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.links.LinkRouter;
import com.lorvilia.prestashop_app.model.SliderItem;

public abstract class ProductImageItemBinding extends ViewDataBinding  {

    @NonNull
    public final ImageView imageView;
    protected SliderItem productImage;
    protected LinkRouter clickListener;

    protected ProductImageItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

}
