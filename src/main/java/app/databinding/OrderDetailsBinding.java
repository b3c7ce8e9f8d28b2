/*
 * Abstract binding exposing a layout, a RecyclerView, a ProgressBar and a plain view, with a
 * ReturnOrder variable set through setOrder. ReturnDetailsBinding in this package extends it and
 * supplies the four views from its id-mapped binding slots.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.ReturnOrder;

public abstract class OrderDetailsBinding extends ViewDataBinding {
    public final LinearLayout itemsLayout;
    public final RecyclerView itemsList;
    public final ProgressBar loadingBar;
    public final View emptyView;
    /**
     * Holds the last order passed to setOrder; ReturnDetailsBinding reads it when binding.
     */
    protected ReturnOrder order;

    public abstract void setOrder(ReturnOrder returnOrder);

    protected OrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linearLayout, RecyclerView recyclerView, ProgressBar progressBar, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemsLayout = linearLayout;
        this.itemsList = recyclerView;
        this.loadingBar = progressBar;
        this.emptyView = view;
    }
}
