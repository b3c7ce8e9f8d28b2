/*
 * Binds a list layout with a sort spinner and an image button to two variables: a LinkedHashMap of
 * spinner items and an OrderMessageSender handler. Setters set bits 1 (handler) and 2 (items) in
 * dirtyFlags, and invalidateAll sets bit 4. executeBindings reloads the spinner when items change
 * or on a full refresh, and attaches the click listener only on a full refresh. A click on
 * clearButton reads the handler at click time and calls sendMessage, so changing the handler needs
 * no rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickListener;
import app.links.OrderMessageSender;
import app.util.ViewHelper;

import java.util.LinkedHashMap;

public class SearchListBinding extends SortableListBinding implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludedLayout = null;
    /**
     * Slots 3 to 5 are found by id and become container, searchInput and itemList in the
     * superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ImageButton clearButton;
    /**
     * Created once in the constructor, with this binding as callback and source id 1.
     */
    private final View.OnClickListener clickListener;
    private final RelativeLayout rootLayout;
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131361876, 3);
        sViewsWithIds.put(2131362241, 4);
        sViewsWithIds.put(2131362242, 5);
    }

    public SearchListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludedLayout, sViewsWithIds));
    }

    /**
     * Slot 0 is the root, 1 the spinner and 2 the image button; the -1 below is replaced by 4 when
     * invalidateAll runs at the end.
     */
    private SearchListBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (LinearLayout) objArr[3], (EditText) objArr[4], (RecyclerView) objArr[5], (Spinner) objArr[1]);
        this.dirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) objArr[0];
        this.rootLayout = relativeLayout;
        relativeLayout.setTag(null);
        ImageButton imageButton = (ImageButton) objArr[2];
        this.clearButton = imageButton;
        imageButton.setTag(null);
        this.sortSpinner.setTag(null);
        setRootTag(view);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setHandler(OrderMessageSender orderMessageSender) {
        this.handler = orderMessageSender;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Bit 1 matches no mask in executeBindings; the new handler takes effect at the next
        // click.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setItems(LinkedHashMap linkedHashMap) {
        this.items = linkedHashMap;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        Spinner spinner;
        LinkedHashMap linkedHashMap;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LinkedHashMap currentItems = this.items;
        // 6 is 2 | 4, meaning items changed or a full refresh. Example: after setItems, flags is 2
        // and 2 & 6 = 2, so setupSpinner runs with the new map; after only setHandler, flags is 1
        // and nothing is rebound.
        if ((flags & 6) != 0) {
            spinner = this.sortSpinner;
            linkedHashMap = currentItems;
        } else {
            spinner = null;
            linkedHashMap = null;
        }
        // Only bit 4 attaches the listener, so it is set on construction and on each
        // invalidateAll.
        if ((flags & 4) != 0) {
            this.clearButton.setOnClickListener(this.clickListener);
        }
        if ((flags & 6) != 0) {
            ViewHelper.setupSpinner(spinner, linkedHashMap, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Read at click time, so a handler set after binding is still used; with a null handler
        // the click does nothing, and sourceId is ignored because only one listener exists.
        OrderMessageSender orderMessageSender = this.handler;
        if (orderMessageSender != null) {
            orderMessageSender.sendMessage();
        }
    }
}
