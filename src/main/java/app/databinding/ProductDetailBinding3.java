/*
 * Binds a product detail layout to three strings from ProductDetailBaseBinding: title, subtitle
 * and action. Setters mark bits 0x1 (title), 0x4 (subtitle) and 0x2 (action) and request a rebind.
 * invalidateAll sets 0x8, which every mask in executeBindings includes, so a full pass updates
 * every view. The title is loaded into both images and, together with a shop-version flag from
 * PrefsStore, decides which content is visible. The action is rendered as HTML into the price
 * text.
 */
package app.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;

import app.util.PrefsStore;
import app.util.ViewHelper;
import app.binding.TextViewBindings;

public class ProductDetailBinding3 extends ProductDetailBaseBinding {

    //region variables
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private final NestedScrollView scrollView;
    private final LinearLayout contentLayout;
    private final TextView nameText;
    private final TextView priceText;
    private final ImageView leftImage;
    private final ImageView rightImage;
    private long mDirtyFlags;
    //endregion

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.stars_text, 6);
        // Only these two views are found by id, at slots 6 and 7 of the eight passed to
        // mapBindings; slots 0 to 5 come from binding tags.
        VIEWS_WITH_IDS.put(R.id.recycler, 7);
    }

    //region Constructors
    public ProductDetailBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }
    //endregion

    //region Getters & Setters
    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setAction(String action) {
        this.action = action;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    //endregion

    //region model binding
    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String title = this.title;
        String action = this.action;
        String subtitle = this.subtitle;

        // Mask 9 is title (0x1) or full pass (0x8). When neither bit is set, both flags stay false
        // and the preference is not read.
        boolean is17 = (j & 9) != 0 && PrefsStore.isPrestashopVersion17(getRoot().getContext());
        boolean isLessThan17 = (j & 9) != 0 && !PrefsStore.isPrestashopVersion17(getRoot().getContext());

        // Mask 10 is action (0x2) or full pass. Outside it, priceEmpty stays false and html stays
        // null, but the price branch below uses the same mask, so those values go unused.
        boolean priceEmpty = (j & 10) != 0 && action == null;
        boolean titleVisible = (j & 9) != 0 && title != null;

        CharSequence html = (j & 10) != 0 && action != null ? Html.fromHtml(action) : null;
        // With the version flag on and a title, contentLayout shows and rightImage hides; with the
        // flag off and a title, the reverse. With a null title, both are GONE.
        int contentVisibility = is17 && titleVisible ? View.VISIBLE : View.GONE;
        int otherContentVisibility = isLessThan17 && titleVisible ? View.VISIBLE : View.GONE;

        CharSequence emptyPrice = priceEmpty ? "" : html;

        if ((j & 9) != 0) {
            contentLayout.setVisibility(contentVisibility);
            ViewHelper.loadImage(leftImage, title, null, null);

            rightImage.setVisibility(otherContentVisibility);
            ViewHelper.loadImage(rightImage, title, null, null);
        }

        if ((j & 12) != 0) {
            // Mask 12 is subtitle (0x4) or full pass; the subtitle goes into nameText.
            TextViewBindings.setTextIfChanged(nameText, subtitle);
        }
        if ((j & 10) != 0) {
            TextViewBindings.setTextIfChanged(priceText, emptyPrice);
            // A null action hides the price text and sets it to an empty string. An action such as
            // "<b>5</b>" is shown as a styled 5 and made visible.
            priceText.setVisibility(priceEmpty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        return false;
    }
    //endregion

    //region Constructors
    private ProductDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[6], (RecyclerView) bindings[7]);
        this.mDirtyFlags = -1;
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        this.leftImage = (ImageView) bindings[4];
        this.leftImage.setTag(null);
        this.rightImage = (ImageView) bindings[5];
        this.rightImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    //endregion
}
