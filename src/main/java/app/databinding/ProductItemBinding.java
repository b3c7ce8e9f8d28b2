/*
 * Binds a product row. It loads the image, shows the name, reference and quantity, and sets the
 * spinner position to the priority, while edits to the quantity field and to the spinner are
 * written back into the Product2. The product is observed as local field 0, so a whole-object
 * change notification from it sets bit 1, just as setProduct does. setHandler sets bit 2 and a
 * full invalidation sets bit 4. Four click listeners, ids 1 to 4, route the card, priority,
 * checkout and delete buttons to ProductHandler with the current product.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.binding.AdapterViewBindings;
import app.binding.TextViewBindings;
import app.links.ProductHandler;
import app.listeners.ClickListener;
import app.util.ImageSizer;
import app.util.ViewHelper;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Product2;

public class ProductItemBinding extends ProductRowBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // price_text and quantity_text have ids but no binding expressions; they get slots 9 and
        // 10 of the eleven, which the constructor hands to the parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.price_text, 9);
        sViewsWithIds.put(R.id.quantity_text, 10);
    }
    // listeners
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;

    public ProductItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ProductItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed object, the product, registered as field 0
        // in setProduct.
        super(bindingComponent, root, 1
            , (CardView) bindings[0]
            , (ImageButton) bindings[3]
            , (ImageView) bindings[1]
            , (MaterialButton) bindings[8]
            , (EditText) bindings[5]
            , (MaterialButton) bindings[7]
            , (Spinner) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            );
        this.card.setTag(null);
        this.priorityButton.setTag(null);
        this.productImage.setTag(null);
        this.deleteButton.setTag(null);
        this.quantityInput.setTag(null);
        this.checkoutButton.setTag(null);
        this.spinner.setTag(null);
        this.productNameText.setTag(null);
        this.referenceText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickListener(this, 4);
        mCallback2 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 alone passes both the 0x4 listener mask and the 0x5 value mask, so the
                // first pass does all the wiring and fills every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHandler(ProductHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            // Bit 2 is in no mask of executeBindings; the handler is read only when a click
            // arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setProduct(Product2 product) {
        // Moves observation on local field 0 to the new product before storing it, so change
        // notifications from the new object reach onChangeProduct.
        updateRegistration(0, product);
        this.mProduct = product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProduct((Product2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProduct(Product2 product, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and cleared under the lock, so a setter or field change during this
            // pass leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        int prioritySpinnerSelectedValue = 0;
        String productImgUrl = null;
        String productProductName = null;
        String productQuantity = null;
        String productReference = null;
        Product2 product = mProduct;

        // Example: a whole-object change sets bit 1; 1 & 5 is non-zero, so all five values are
        // read again, while 1 & 4 is zero, so the listeners stay. A null product leaves the
        // strings null and the priority 0.
        if ((dirtyFlags & 0x5L) != 0) {
                if (product != null) {
                    // read product.img_url
                    productImgUrl = product.getImg_url();
                    // read product.productName
                    productProductName = product.getProductName();
                    // read product.priority
                    prioritySpinnerSelectedValue = product.getPriority();
                    // read product.quantity
                    productQuantity = product.getQuantity();
                    // read product.reference
                    productReference = product.getReference();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.card.setOnClickListener(mCallback1);
            this.priorityButton.setOnClickListener(mCallback2);
            this.deleteButton.setOnClickListener(mCallback4);
            // The watcher is installed only on a full invalidation; each later edit runs
            // quantityInputandroidTextAttrChanged, which stores the text as the product's
            // quantity.
            TextViewBindings.bindTextWatcher(this.quantityInput, null, null, null, quantityInputandroidTextAttrChanged);
            this.checkoutButton.setOnClickListener(mCallback3);
            AdapterViewBindings.setItemSelectedListener(this.spinner, null, null, prioritySpinnerandroidSelectedItemPositionAttr);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewHelper.loadImage(this.productImage, productImgUrl, ImageSizer.ImageSize.PRODUCT_TINY, null);
            TextViewBindings.setTextIfChanged(this.quantityInput, productQuantity);
            // The priority is used directly as the spinner position, so priority 0 selects the
            // first entry.
            AdapterViewBindings.setSelectedPosition(this.spinner, prioritySpinnerSelectedValue);
            TextViewBindings.setTextIfChanged(this.productNameText, productProductName);
            TextViewBindings.setTextIfChanged(this.referenceText, productReference);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // localize variables for thread safety
        ProductHandler handler = mHandler;
        Product2 product = mProduct;

        // Each case matches a ClickListener from the constructor; without a handler the click does
        // nothing, and the product passed on may be null.
        switch(sourceId) {
            case 4: {
                if (handler != null) {
                    handler.removeItem(product);
                }
                break;
            }
            case 2: {
                if (handler != null) {
                    handler.showMoveMenu(view, product);
                }
                break;
            }
            case 3: {
                if (handler != null) {
                    handler.updateItem(view, product);
                }
                break;
            }
            case 1: {
                if (handler != null) {
                    handler.openProduct(product);
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener quantityInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of product.quantity
            String quantity = TextViewBindings.getTextString(quantityInput);
            Product2 product = mProduct;

            // With no product bound the edit is dropped; otherwise the field's text becomes the
            // quantity.
            if (product != null) {
                product.setQuantity(quantity);
            }
        }
    };
    private InverseBindingListener prioritySpinnerandroidSelectedItemPositionAttr = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of product.priority
            int selectedItemPosition = spinner.getSelectedItemPosition();
            Product2 product = mProduct;

            // The selected position is stored as the priority, the reverse of executeBindings
            // using the priority as the position.
            if (product != null) {
                product.setPriority(selectedItemPosition);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
