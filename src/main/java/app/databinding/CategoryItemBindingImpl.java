/*
 * Binds a product block card. The block's title goes into the header, and a click on the footer
 * calls the navigator's openCatalog with the current block and title. Setters set dirty bits (0x1
 * handler, 0x2 title, 0x4 section, 0x8 full invalidation) and request a rebind. executeBindings
 * writes the header when the section changes or on invalidation, and attaches the click listener
 * only on invalidation. Handler and title appear in no view and are read only when a click
 * arrives, so changing them needs no view update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;
import app.binding.TextViewBindings;
import app.links.BlockNavigator;
import app.listeners.ClickListener;
import com.lorvilia.prestashop_app.model.ProductBlock;

public class CategoryItemBindingImpl extends ExtraHomeSliderBinding
    implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the product list, at index 3, is found by id. The header, card and footer are
        // reached through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category_product_list, 3);
    }


    private long mDirtyFlags = -1L;

    public CategoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit that attaches the footer listener. It also lies within the
                // 0xc mask, so the header is rewritten too.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSection(@Nullable ProductBlock Section) {
        this.mSection = Section;
        synchronized(this) {
            // For flags 0x4: 0x4 & 0xc is nonzero while 0x4 & 0x8 is zero, so the header text
            // changes and the listener is not set again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable BlockNavigator Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 falls in neither mask that executeBindings tests, so the rebind touches no
            // view. The new handler takes effect at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void setBlock(@Nullable ProductBlock Block) {
        // Routes the value through setSection, so it gets the same dirty bit and notification.
        setSection(Block);
    }

    @Override
    public void setNavigator(@Nullable BlockNavigator Navigator) {
        // Routes through setHandler for the same reason.
        setHandler(Navigator);
    }

    @Override
    public void setStyle(@Nullable String Style) {
        // The style is kept for readers of the binding; no view of this layout depends on it.
        this.mStyle = Style;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorvilia.prestashop_app.model.ProductBlock section = mSection;
        java.lang.String sectionTitle = null;

        // When section is null, sectionTitle stays null and null is passed for the header.
        if ((dirtyFlags & 0xcL) != 0) {


                if (section != null) {
                    // read section.title
                    sectionTitle = section.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindings.setTextIfChanged(this.header, sectionTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.footer.setOnClickListener(mCallback);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        BlockNavigator handler = this.mHandler;
        // title
        java.lang.String title = mTitle;
        // section
        com.lorvilia.prestashop_app.model.ProductBlock section = mSection;


        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // With a null handler the click does nothing. Otherwise openCatalog receives the section
        // and title held at click time, either of which may be null.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler.openCatalog(section, title);
        }
    }

    private CategoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick header from index 1, the product list from 3, the card from 0 and the
        // footer from 2.
        super(bindingComponent, root, 0
            
            , (TextView) bindings[1]
            , (RecyclerView) bindings[3]
            , (CardView) bindings[0]
            , (TextView) bindings[2]
            );
        this.mDirtyFlags = -1L;
        this.header.setTag(null);
        this.card.setTag(null);
        this.footer.setTag(null);
        setRootTag(root);
                // listeners
                mCallback = new ClickListener(this, 1);
        invalidateAll();
    }
    private final View.OnClickListener mCallback;
}
