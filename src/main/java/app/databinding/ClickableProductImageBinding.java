/*
 * Binds one SliderItem to a clickable image inside a frame. A ClickListener on the image view
 * sends clicks to _internalCallbackOnClick, which hands the current productImage to the LinkRouter
 * in clickListener; both fields are inherited from ProductImageItemBinding. State lives in a
 * dirty-flag word guarded by this object's lock. invalidateAll marks bit 4, and executeBindings
 * takes and clears the flags before it wires the listener and loads the item's image URL through
 * ViewHelper.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.ViewHelper;
import app.links.LinkRouter;
import app.listeners.ClickListener;
import com.lorvilia.prestashop_app.model.SliderItem;

public class ClickableProductImageBinding extends ProductImageItemBinding implements ClickListener.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout frameLayout;
    @Nullable
    private final View.OnClickListener callback;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 4, so the
     * first pass both wires the click listener and loads the image.
     */
    private long dirtyFlags = -1L;

    public ClickableProductImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, ClickableProductImageBinding.sIncludes, ClickableProductImageBinding.sViewsWithIds));
    }

    /**
     * Ignores the callback id and the clicked view. With a null router a click does nothing, while
     * a null productImage is still passed to route.
     */
    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        LinkRouter linkRouter = this.clickListener;
        SliderItem sliderItem;
        sliderItem = this.productImage;
        if ((linkRouter != null)) {
            linkRouter.route(sliderItem);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SliderItem productImage = this.productImage;
        java.lang.String url = null;
        // Mask 6 covers bits 2 and 4, so the URL is read after invalidateAll (value 4). With no
        // item the URL stays null and loadImage still runs with it.
        if (((dirtyFlags & 6L) != 0) && (productImage != null)) {
            url = productImage.getImage_url();
        }
        if ((dirtyFlags & 4L) != 0) {
            this.imageView.setOnClickListener(this.callback);
        }
        if ((dirtyFlags & 6L) != 0) {
            ViewHelper.loadImage(this.imageView, url, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L ? true : false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ClickableProductImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]);
        this.imageView.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.setRootTag(root);
        // Callback id 1 comes back as the first argument of _internalCallbackOnClick, which does
        // not check it.
        this.callback = new ClickListener(this, 1);
        this.invalidateAll();
    }

}
