/*
 * Holds typed references to the home screen's views, its included slider binding and a current
 * page variable that a concrete binding applies. The protected constructor receives every view
 * already resolved by the subclass and stores each one in a final field. setCurrentPage is left to
 * the subclass, which records the value and schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class HomeBaseBinding extends ViewDataBinding {
    // views
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final androidx.recyclerview.widget.RecyclerView firstRecycler;
    public final androidx.recyclerview.widget.RecyclerView secondRecycler;
    public final androidx.recyclerview.widget.RecyclerView thirdRecycler;
    public final androidx.recyclerview.widget.RecyclerView fourthRecycler;
    public final androidx.core.widget.NestedScrollView scrollContainer;
    public final android.widget.RelativeLayout sliderRoot;
    // variables
    protected int currentPage;
    // includes
    public final ExtraHomeSliderBinding sliderInclude;
    // methods
    public abstract void setCurrentPage(int CurrentPage);

    /**
     * localFieldCount goes straight to the base class; the concrete binding passes 1 for its
     * observed slider include.
     */
    protected HomeBaseBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.viewpager.widget.ViewPager viewPager
        , androidx.recyclerview.widget.RecyclerView firstRecycler
        , androidx.recyclerview.widget.RecyclerView secondRecycler
        , androidx.recyclerview.widget.RecyclerView thirdRecycler
        , androidx.recyclerview.widget.RecyclerView fourthRecycler
        , androidx.core.widget.NestedScrollView scrollContainer
        , android.widget.RelativeLayout sliderRoot
        , ExtraHomeSliderBinding sliderInclude
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , LinearLayout bottomLayout
        , android.widget.RelativeLayout headerLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.firstRecycler = firstRecycler;
        this.secondRecycler = secondRecycler;
        this.thirdRecycler = thirdRecycler;
        this.fourthRecycler = fourthRecycler;
        this.scrollContainer = scrollContainer;
        this.sliderRoot = sliderRoot;
        this.sliderInclude = sliderInclude;
        this.refreshLayout = refreshLayout;
        this.bottomLayout = bottomLayout;
        this.headerLayout = headerLayout;
    }
    /**
     * Declared after the constructor but still assigned in it; where a final field appears in the
     * class body does not affect its assignment in a constructor.
     */
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final LinearLayout bottomLayout;
    public final android.widget.RelativeLayout headerLayout;
}
