/*
 * Declares typed references to a list screen's views, including a toolbar include, plus loading
 * and showEmpty variables whose setters a concrete binding implements. The constructor stores
 * views already resolved by the subclass. The inflate overloads build the binding from the
 * vouchers layout through the library.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.lorvilia.prestashop_app.R;

public abstract class ProgressListBaseBinding extends ViewDataBinding {
    // views
    public final androidx.appcompat.widget.AppCompatButton retryButton;
    public final ToolbarBinding toolbar;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView itemsList;
    public final android.widget.LinearLayout rootLayout;
    public final com.google.android.material.textfield.TextInputEditText searchEdit;
    public final com.google.android.material.textfield.TextInputLayout searchLayout;
    // variables
    protected boolean loading;
    /**
     * Like loading, it stays false until the subclass setter assigns it.
     */
    protected boolean showEmpty;


    // methods

    public abstract void setLoading(boolean Loading);

    public abstract void setShowEmpty(boolean ShowEmpty);

    /**
     * The argument order differs from the field order, with rootLayout first; each argument is
     * stored in the field of the same name.
     */
    protected ProgressListBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout rootLayout
        , androidx.appcompat.widget.AppCompatButton retryButton
        , ToolbarBinding toolbar
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView itemsList
        , com.google.android.material.textfield.TextInputEditText searchEdit
        , com.google.android.material.textfield.TextInputLayout searchLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.retryButton = retryButton;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.itemsList = itemsList;
        this.searchEdit = searchEdit;
        this.searchLayout = searchLayout;
    }
    /**
     * Uses the default binding component, which is null unless the app installed one.
     */
    public static ProgressListBaseBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast requires fragment_vouchers to produce a ProgressListBaseBinding. Any other binding
     * type throws ClassCastException here.
     */
    public static ProgressListBaseBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ProgressListBaseBinding) inflateInternal(inflater, R.layout.fragment_vouchers, root, attachToRoot, bindingComponent);
    }

}
