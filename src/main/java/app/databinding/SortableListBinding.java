/*
 * Abstract binding base for a layout with a container, a search field, a RecyclerView and a sort
 * spinner, all exposed as public final fields. The static inflate methods inflate that layout
 * resource and cast the result to this type, and subclasses implement setItems and setHandler to
 * fill the protected fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.links.OrderMessageSender;

import java.util.LinkedHashMap;

public abstract class SortableListBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final EditText searchInput;
    public final RecyclerView itemList;
    public final Spinner sortSpinner;
    /**
     * A raw LinkedHashMap, so its key and value types are not checked here.
     */
    protected LinkedHashMap items;
    protected OrderMessageSender handler;

    protected SortableListBinding(Object obj, View view, int localFieldCount, LinearLayout linearLayout, EditText editText, RecyclerView recyclerView, Spinner spinner) {
        super(obj, view, localFieldCount);
        this.container = linearLayout;
        this.searchInput = editText;
        this.itemList = recyclerView;
        this.sortSpinner = spinner;
    }

    /**
     * inflateWith receives the default component.
     */
    public static SortableListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflateWith(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static SortableListBinding inflateWith(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // obj is passed to inflateInternal as the binding component; the cast holds only if the
        // binding created for this layout resource extends this class.
        return (SortableListBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558496, viewGroup, attachToParent, obj);
    }

    public abstract void setHandler(OrderMessageSender orderMessageSender);

    public abstract void setItems(LinkedHashMap linkedHashMap);
}
