/*
 * Abstract binding that only exposes three views: a progress bar, a title text and a list, stored
 * by the constructor after ViewDataBinding is set up. It declares no bindable inputs, so showing
 * data is left to code that uses these public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerWithProgressBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RecyclerView recyclerView;

    protected RecyclerWithProgressBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, TextView titleView, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

}
