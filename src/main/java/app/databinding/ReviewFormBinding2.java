/*
 * Binds a review form to a ProductActions value held in review, whose validateAndSubmitReview()
 * runs when the save button is clicked. The constructor builds the click listener and then calls
 * invalidateAll(), and the pass that follows attaches the listener. setReview only marks a bit,
 * because the click reads review at the moment it happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.R;

import app.links.ProductActions;
import app.listeners.ClickListener;

/**
 * Binds the review form. Bit 1 is set by setReview and bit 2 by invalidateAll(). Only bit 2 does
 * view work, and that work is attaching the save listener.
 */
public class ReviewFormBinding2 extends ReviewFormBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps five view ids to slots 2 to 6 of the 7-entry array. The constructor also reads slots 0
     * and 1, which have no id entry here.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.scroll_view, 2);
        viewsWithIds.put(R.id.rating_bar, 3);
        viewsWithIds.put(R.id.ratings_text, 4);
        viewsWithIds.put(R.id.review_image, 5);
        viewsWithIds.put(R.id.review_title, 6);
    }

    // views
    private final NestedScrollView scrollView;

    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1;

    public ReviewFormBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    @Override
    public void setReview(ProductActions var) {
        review = var;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * The id is ignored because this binding creates only one listener; a null review makes the
     * click do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int id, View view) {
        final ProductActions review = this.review;
        if (review != null) {
            review.validateAndSubmitReview();
        }
    }

    @Override
    protected void executeBindings() {
        final long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }


        // For example, a call to setReview alone leaves the flags at 1, which skips this block, so
        // nothing is redrawn.
        if ((flags & 2) != 0) {


            this.saveButton.setOnClickListener(clickListener);


        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Overwrites the pending bits with 2 instead of OR-ing. Dropping bit 1 loses nothing, because
     * that bit drives no view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int n) {
        return false;
    }

    /**
     * Passes six mapped slots to ReviewFormBinding's constructor with localFieldCount 0, which
     * matches onFieldChange handling no field.
     */
    private ReviewFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                ,  (RatingBar) bindings[3]
                , (MaterialButton) bindings[1]
                , (EditText) bindings[2]

        );
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);

        this.saveButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        // invalidate all flags
        invalidateAll();
    }
}
