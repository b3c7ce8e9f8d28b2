/*
 * Declares the views of a product detail screen plus three bindable inputs: a Product2 item, a
 * ProductActions presenter and a loading flag. How those inputs are stored and shown is left to
 * subclasses. The constructor passes the binding component, root and observed-field count to
 * ViewDataBinding, then stores each view it is given. Callers must supply them in the exact
 * parameter order. After construction this class itself never writes to the views or triggers a
 * rebind; it only exposes them and declares the setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.links.ProductActions;
import com.lorvilia.prestashop_app.model.Product2;

public abstract class ProductDetailBinding extends ViewDataBinding  {

    /**
     * Each view below is handed in once by the constructor and stays fixed for the life of the
     * binding. They are public so callers can configure them directly.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Button addToCartButton;
    @NonNull
    public final FrameLayout imageContainer;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView discountView;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final TextView progressIndicator;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final RecyclerView relatedRecyclerView;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final LinearLayout reviewLayout;
    @NonNull
    public final EditText quantityEdit;
    @NonNull
    public final TextView reviewCountView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView ratingTextView;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final TextView availabilityView;
    @NonNull
    public final TableLayout tableLayout;
    @NonNull
    public final TextView quantityView;
    @NonNull
    public final LinearLayout optionsLayout;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout extraLayout;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final FloatingActionButton secondaryFab;
    @NonNull
    public final TextView footerTextView;
    /**
     * This class never assigns hasChanges, returnItem or presenter, so they stay false and null
     * until a subclass sets them.
     */
    protected boolean hasChanges;
    protected Product2 returnItem;
    protected ProductActions presenter;

    /**
     * Each view argument maps one-to-one onto the public field of the same name. Many arguments
     * share a type such as TextView or LinearLayout, so swapping two of them still compiles but
     * binds the wrong view; the caller's order must match this list.
     */
    protected ProductDetailBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, LinearLayout contentLayout, LinearLayout headerLayout, TextView titleView, Button addToCartButton, FrameLayout imageContainer, TextView priceView, TextView discountView, LinearLayout buttonLayout, TextView progressIndicator, ProgressBar progressBar, ImageButton backButton, TextView subtitleView, LinearLayout footerLayout, RecyclerView recyclerView, ImageButton menuButton, RecyclerView relatedRecyclerView, ViewPager viewPager, TextView descriptionView, LinearLayout reviewLayout, EditText quantityEdit, TextView reviewCountView, NestedScrollView scrollView, CardView cardView, TextView ratingTextView, FloatingActionButton fab, TextView availabilityView, TableLayout tableLayout, TextView quantityView, LinearLayout optionsLayout, TextView labelView, TextView valueView, View divider, LinearLayout extraLayout, RelativeLayout bottomLayout, FloatingActionButton secondaryFab, TextView footerTextView) {
        // Must come first, as Java requires. localFieldCount tells the base class how many
        // observed objects to track.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.titleView = titleView;
        this.addToCartButton = addToCartButton;
        this.imageContainer = imageContainer;
        this.priceView = priceView;
        this.discountView = discountView;
        this.buttonLayout = buttonLayout;
        this.progressIndicator = progressIndicator;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.subtitleView = subtitleView;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.menuButton = menuButton;
        this.relatedRecyclerView = relatedRecyclerView;
        this.viewPager = viewPager;
        this.descriptionView = descriptionView;
        this.reviewLayout = reviewLayout;
        this.quantityEdit = quantityEdit;
        this.reviewCountView = reviewCountView;
        this.scrollView = scrollView;
        this.cardView = cardView;
        this.ratingTextView = ratingTextView;
        this.fab = fab;
        this.availabilityView = availabilityView;
        this.tableLayout = tableLayout;
        this.quantityView = quantityView;
        this.optionsLayout = optionsLayout;
        this.labelView = labelView;
        this.valueView = valueView;
        this.divider = divider;
        this.extraLayout = extraLayout;
        this.bottomLayout = bottomLayout;
        this.secondaryFab = secondaryFab;
        this.footerTextView = footerTextView;
    }

    /**
     * The three inputs have no behaviour in this class: each implementation decides how the value
     * is kept and when views refresh. setLoading has no matching field here.
     */
    public abstract void setPresenter(@Nullable ProductActions presenter);
    public abstract void setReturnItem(@Nullable Product2 item);
    public abstract void setLoading(boolean loading);



}
