/*
 * Holds typed references to a title view and a list view, which a concrete binding passes in; no
 * variables are declared to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleListBaseBinding extends ViewDataBinding {
    // views
    public final androidx.recyclerview.widget.RecyclerView itemsList;
    public final android.widget.TextView titleText;

    protected SimpleListBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView titleText
        , androidx.recyclerview.widget.RecyclerView itemsList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.itemsList = itemsList;
        this.titleText = titleText;
    }
}
