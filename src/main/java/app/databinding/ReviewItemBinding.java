/*
 * Binds one ProductComment to a card with a title, a rating bar, the comment body and a line
 * joining customer name and date. setProduct sets bit 1 and invalidateAll sets bit 2.
 * executeBindings takes and clears them under the object's lock and, if either is set, reads every
 * value from the comment and pushes all of them to the views. The comment is not observed, so
 * changes inside it show only after setProduct or invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.RatingBarBindings;
import app.binding.TextViewBindings;
import com.lorvilia.prestashop_app.model.ProductComment;

public class ReviewItemBinding extends ProductItemBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.RatingBar ratingView;
    @NonNull
    private final android.widget.TextView contentView;
    @NonNull
    private final android.widget.TextView dateView;
    /**
     * Starts fully set, but the constructor's invalidateAll replaces it with 2 so the first pass
     * binds whatever product is present.
     */
    private long dirtyFlags = -1L;

    public ReviewItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, ReviewItemBinding.sIncludes, ReviewItemBinding.sViewsWithIds));
    }

    /**
     * Assigns the inherited product field without registering it for observation, then sets bit 1
     * and schedules a rebind.
     */
    @Override
    public void setProduct(@Nullable ProductComment product2) {
        this.product = product2;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProductComment product = this.product;
        java.lang.String title2 = null;
        float grade = 0;
        java.lang.String content = null;
        java.lang.String date2 = null;
        java.lang.String customer_name2 = null;
        java.lang.String customer_name_date = null;
        if ((dirtyFlags & 3L) != 0) {
            // With a null comment the texts stay null and the rating passed on is 0.
            if (product != null) {
                date2 = product.getDate();
                title2 = product.getTitle();
                content = product.getContent();
                customer_name2 = product.getCustomerName();
                grade = product.getGrade();
            }
            // Java concatenation turns null into the text null. A name A with date D gives "A D",
            // while a missing comment gives "null null".
            customer_name_date = customer_name2 + " " + date2;
        }


        if ((dirtyFlags & 3L) != 0) {


            TextViewBindings.setTextIfChanged(this.titleView, title2);
            RatingBarBindings.setRating(this.ratingView, grade);

            TextViewBindings.setTextIfChanged(this.contentView, content);
            TextViewBindings.setTextIfChanged(this.dateView, customer_name_date);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        super.requestRebind();
    }

    /**
     * No fields are observed (the superclass got a count of 0), so field changes never cause a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * mapBindings filled 5 slots. The card in slot 0 is the root, and each view's tag is cleared
     * after it is captured.
     */
    private ReviewItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.ratingView = (android.widget.RatingBar) bindings[2];
        this.ratingView.setTag(null);
        this.contentView = (android.widget.TextView) bindings[3];
        this.contentView.setTag(null);
        this.dateView = (android.widget.TextView) bindings[4];
        this.dateView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

}
