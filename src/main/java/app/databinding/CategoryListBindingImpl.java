/*
 * Binds a category card. The category's title goes into titleText, and a click on clickableText
 * calls handler.openCatalog with the current category and query. The dirty bits are 0x1 handler,
 * 0x2 query, 0x4 category and 0x8 full invalidation. The title is rewritten for 0x4 or 0x8, while
 * the listener is attached only for 0x8. Handler and query are read at click time, so their
 * setters schedule a pass that changes no view.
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

public class CategoryListBindingImpl extends CategoryListBinding
    implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the recycler, at index 3, is found by id. The other three views are reached through
        // binding tags.
        sViewsWithIds.put(R.id.category_recycler, 3);
    }


    // views
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView clickableText;
    @NonNull
    private final CardView categoryCard;
    private long mDirtyFlags = -1L;

    public CategoryListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is within both the 0xc mask and the 0x8 mask, so a full invalidation
                // rewrites the title and attaches the listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setCategory(@Nullable ProductBlock Category) {
        this.category = Category;
        synchronized(this) {
            // For flags 0x4: 0x4 & 0xc is nonzero while 0x4 & 0x8 is zero, so only the title
            // changes.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable BlockNavigator Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setQuery(@Nullable String Query) {
        this.query = Query;
        synchronized(this) {
            // Bit 0x2 is in neither mask, so the query is used only by the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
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
        com.lorvilia.prestashop_app.model.ProductBlock category = this.category;
        java.lang.String categoryTitle = null;

        if ((dirtyFlags & 0xcL) != 0) {


                // A null category leaves categoryTitle null, and that null is passed for
                // titleText.
                if (category != null) {
                    // read category.title
                    categoryTitle = category.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindings.setTextIfChanged(this.titleText, categoryTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.clickableText.setOnClickListener(mCallback);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        BlockNavigator handler = this.handler;
        // query
        java.lang.String query = this.query;
        // category
        com.lorvilia.prestashop_app.model.ProductBlock category = this.category;


        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // A null handler makes the click a no-op. Otherwise openCatalog gets the category and
        // query as they are when the click happens.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler.openCatalog(category, query);
        }
    }

    private CategoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            
            , (RecyclerView) bindings[3]
            );
        this.mDirtyFlags = -1L;
        // The card, title and clickable views are private to this class, unlike the recycler,
        // which the superclass exposes.
        this.categoryCard = (CardView) bindings[0];
        this.categoryCard.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.clickableText = (TextView) bindings[2];
        this.clickableText.setTag(null);
        setRootTag(root);
                // listeners
                mCallback = new ClickListener(this, 1);
        invalidateAll();
    }
    private final View.OnClickListener mCallback;
}
