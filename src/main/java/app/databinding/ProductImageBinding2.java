/*
 * Binds a SliderItem's image into a single ImageView and sends taps on it to a LinkRouter. The
 * setters set bit 0x1 or 0x2 and request a rebind, and invalidateAll sets 0x4. executeBindings
 * attaches the click listener on a full rebind and reloads the image when the item or full bit is
 * set. The click handler reads both fields at tap time instead of using values kept from binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.links.LinkRouter;
import app.listeners.ClickListener;
import app.util.ViewHelper;
import com.lorvilia.prestashop_app.model.SliderItem;

/**
 * One ClickListener with id 1 routes clicks back through the ClickCallback interface.
 */
public class ProductImageBinding2 extends ProductImageBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id map, the two views are found only by the binding tags in the layout.
        sViewsWithIds = null;
    }

    // views
    private final RelativeLayout mRoot;
    // listeners
    private final View.OnClickListener mCallback;
    // dirty flag
    private long mDirtyFlags = -1;

    public ProductImageBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ProductImageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        imageView.setTag(null);
        mRoot = (RelativeLayout) bindings[0];
        mRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 forces both the listener attachment and the image load on the next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("RestrictedApi")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SliderItem item = productImage;
        // 0x6 covers the product-image bit and the full bit; a change only to the click listener
        // (0x1) does not reload the image.
        long imageFlags = dirtyFlags & 0x6L;
        // With no item the URL is null, and that null is still passed to ViewHelper.loadImage.
        String url = imageFlags != 0L && item != null ? item.getImage_url() : null;
        if ((dirtyFlags & 0x4L) != 0) {
            this.imageView.setOnClickListener(mCallback);
        }
        if (imageFlags != 0) {
            ViewHelper.loadImage(this.imageView, url, null, null);
        }
    }

    @Override
    public void setClickListener(LinkRouter clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setProductImage(SliderItem productImage) {
        this.productImage = productImage;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        LinkRouter clickListener = this.clickListener;
        SliderItem productImage = this.productImage;
        if (clickListener != null) {
            clickListener.route(productImage);
        }
    }
}
