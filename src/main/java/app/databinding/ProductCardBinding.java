/*
 * Binds a product-block card whose views depend only on a fixed size. On the full rebind it
 * attaches the click listener and sizes the root and the image with PRODUCT_SMALL. setListener and
 * setProduct store their value and set bits 0x1 and 0x4, but no view reads them. A click reads the
 * listener, title and product at that moment and calls openCatalog.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.ClickListener;
import app.links.BlockNavigator;
import app.util.ImageSizer;
import app.util.ViewHelper;

import com.lorvilia.prestashop_app.model.ProductBlock;

public class ProductCardBinding extends ProductListBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The one entry places the RelativeLayout, found by id, in slot 2; it becomes titleLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362374, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    private final View.OnClickListener mCallback;

    public ProductCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root LinearLayout 0, image 1 and the id-mapped layout 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProductCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; the product block and title are plain values.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * 0x8 is the full-rebind bit and the only bit any view block tests.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x1; the scheduled pass updates no view, since the listener is read only on click.
     */
    @Override
    public void setListener(@Nullable BlockNavigator Listener) {
        this.mListener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Sets 0x4; like the listener, the product is read only on click.
     */
    @Override
    public void setProduct(@Nullable ProductBlock Product) {
        this.mProduct = Product;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The size is read only on the full rebind. Otherwise it stays null and goes unused,
        // because the view block needs the same bit.
        ImageSizer.ImageSize ImageSizerImageSizePRODUCT_SMALL = null;

        if ((dirtyFlags & 0x8L) != 0) {

                    // read ImageSizer.ImageSize.PRODUCT_SMALL
                    ImageSizerImageSizePRODUCT_SMALL = ImageSizer.ImageSize.PRODUCT_SMALL;
        }
        // Attaching the listener and setting both widths happen once, on the full rebind the
        // constructor schedules.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
            ViewHelper.setWidthForSize(this.mboundView0, ImageSizerImageSizePRODUCT_SMALL);
            ViewHelper.setWidthForSize(this.mboundView1, ImageSizerImageSizePRODUCT_SMALL);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int callbackArg_0, android.view.View callbackArg_1) {
        // All three values are read at click time; with no listener the click is dropped, while a
        // null title or product is passed on as it is.
        BlockNavigator listener = mListener;
        java.lang.String title = mTitle;
        ProductBlock product = mProduct;
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {



            listener.openCatalog(product, title);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 2 (0x4L): product
        flag 3 (0x8L): null
    flag mapping end*/
}
