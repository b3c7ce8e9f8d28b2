/*
 * The constructor maps three views, creates one ClickListener and requests a full bind. setHandler
 * and setCountry store their value and set a bit. executeBindings reads the image and name only
 * when the category or a full rebind is pending, and attaches the click listener only on a full
 * rebind. A click reaches _internalCallbackOnClick, which reads handler and country at click time
 * and passes the category to openProduct.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.TextViewBindings;
import app.listeners.ClickListener;
import app.links.CategoryListener;
import app.util.ViewHelper;

import com.google.android.material.card.MaterialCardView;
import com.lorvilia.prestashop_app.model.Category;

/**
 * Shows a Category as a clickable card with an image and a name. The parent type is
 * CountryItemBinding, so the name goes into the inherited nameText and the category is stored
 * in country.
 */
public class CategoryCardBinding extends CountryItemBinding implements ClickListener.ClickCallback {

    /**
     * With no id map, all three slots of the bindings array are filled from binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final MaterialCardView mboundView0;
    @NonNull
    private final ImageView mboundView1;
    /**
     * Created once in the constructor with callback id 1 and attached to the card during the full
     * rebind.
     */
    private final View.OnClickListener mCallback;

    public CategoryCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CategoryCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: the Category is a plain object, so changes inside it trigger no
        // rebind; only setCountry does.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            );
        this.nameText.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * 0x4 is the full-rebind bit; assigning it makes both view blocks in executeBindings run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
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
     * Sets only 0x1, which no view block tests, so the pass this schedules changes nothing on
     * screen.
     */
    @Override
    public void setHandler(@Nullable CategoryListener Handler) {
        this.handler = Handler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * 0x2 makes the next executeBindings read the image and name again.
     */
    @Override
    public void setCountry(@Nullable Category Country) {
        this.country = Country;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Nothing is observed, so every field change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a setter that runs meanwhile leaves its
        // bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String countryImageJavaLangString = null;
        java.lang.String countryCatNameJavaLangString = null;
        Category country = this.country;

        // 0x6 is a category change or a full rebind. A handler change (0x1) updates no view,
        // because _internalCallbackOnClick reads handler when the click happens.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null category leaves both strings null, so the name is set to null and
                // loadImage receives a null URL.
                if (country != null) {
                    // read country.image
                    countryImageJavaLangString = country.getImage();
                    // read country.catName
                    countryCatNameJavaLangString = country.getCatName();
                }
        }
        // The listener is attached once, on the full rebind that the constructor schedules;
        // setters never reattach it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindings.setTextIfChanged(this.nameText, countryCatNameJavaLangString);
            ViewHelper.loadImage(this.mboundView1, countryImageJavaLangString, null, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int callbackArg_0, android.view.View callbackArg_1) {
        // Reads the fields at click time, so a handler set after binding still works. With no
        // handler the click is dropped, and a null category is passed on as it is.
        CategoryListener handler = this.handler;
        Category country = this.country;
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.openProduct(country);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): country
        flag 2 (0x4L): null
    flag mapping end*/
}
