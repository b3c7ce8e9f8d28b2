/*
 * Abstract holder for the search layout's seven views: a root RelativeLayout, header and footer
 * texts, an input field, a button, a divider and a results list. The constructor stores each one
 * once, and each is exposed as a final non-null field.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final AppCompatButton searchButton;
    @NonNull
    public final View dividerView;
    @NonNull
    public final RecyclerView resultsList;

    /**
     * Parameters arrive in a different order from the field declarations and are matched by name
     * in the assignments below, so SearchBinding must pass views in this parameter order.
     */
    protected SearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout, TextView headerText, EditText searchInput, AppCompatButton searchButton
        , RecyclerView resultsList, TextView footerText, View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.footerText = footerText;
        this.headerText = headerText;
        this.searchInput = searchInput;
        this.searchButton = searchButton;
        this.dividerView = dividerView;
        this.resultsList = resultsList;
    }
}
