/*
 * Abstract binding for a tabbed layout: a view pager, a tab strip, a content frame, a footer and
 * an optional included empty layout. It also holds a bindable loading flag that a concrete
 * subclass applies through setLoading. The static inflate methods create it from a fixed layout
 * resource and use the default binding component when none is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class MainTabsBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final TabLayout tabLayout;
    /**
     * layout empty_layout
     */
    @Nullable
    public final SelectableBinding emptyLayout;
    @Bindable
    protected boolean loading;

    protected MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager pager, SelectableBinding emptyLayout, FrameLayout contentFrame, TabLayout tabLayout
        , LinearLayout footer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.emptyLayout = emptyLayout;
        this.contentFrame = contentFrame;
        this.tabLayout = tabLayout;
        this.footer = footer;
    }
    public abstract void setLoading(boolean loading);
    @NonNull
    public static MainTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The inflated binding is cast, so the layout resource must produce a MainTabsBinding
        // subclass or a ClassCastException follows.
        return (MainTabsBinding) ViewDataBinding.inflateInternal(inflater, 2131558430, root, attachToRoot, component);
    }
}
