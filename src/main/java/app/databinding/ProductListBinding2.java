/*
 * Abstract binding for a product list screen: a container, an included toolbar binding, two lists,
 * two progress bars, an empty-state layout and a horizontal filter scroller. It carries an
 * expanded flag and a CatalogFilterHandler, set through abstract setters that a concrete subclass
 * implements. inflate returns the binding built for the fixed layout, cast to this type, using the
 * default component unless one is passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.links.CatalogFilterHandler;

public abstract class ProductListBinding2 extends ViewDataBinding {

    /**
     * Protected state for the subclass's bindings. The flag starts false and the handler starts
     * null until their setters run.
     */
    protected boolean expanded;
    protected CatalogFilterHandler handler;
    public final FrameLayout container;
    /**
     * Holds the binding of an included layout rather than a view, so that layout's own views are
     * reached through it.
     */
    public final ToolbarBinding itemView;
    public final ProgressBar loadingBar;
    public final RelativeLayout emptyLayout;
    public final RecyclerView listView;
    public final ProgressBar pageLoader;
    public final RecyclerView categoryList;
    public final HorizontalScrollView filterScroll;

    /**
     * Two progress bars and two lists share types, so argument order decides which is which. The
     * first progress bar is loadingBar and the second is pageLoader. The first list is listView
     * and the second is categoryList.
     */
    protected ProductListBinding2(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, ToolbarBinding toolbarBinding, ProgressBar progressBar, RelativeLayout relativeLayout, RecyclerView recyclerView, ProgressBar progressBar2, RecyclerView recyclerView2, HorizontalScrollView horizontalScrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = frameLayout;
        this.itemView = toolbarBinding;
        this.loadingBar = progressBar;
        this.emptyLayout = relativeLayout;
        this.listView = recyclerView;
        this.pageLoader = progressBar2;
        this.categoryList = recyclerView2;
        this.filterScroll = horizontalScrollView;
    }

    public abstract void setHandler(CatalogFilterHandler catalogFilterHandler);

    public abstract void setExpanded(boolean expanded);

    /**
     * Delegates to the four-argument overload with DataBindingUtil's default component.
     */
    public static ProductListBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ProductListBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ProductListBinding2) ViewDataBinding.inflateInternal(inflater, 2131558489, root, attachToRoot, component);
    }
}
