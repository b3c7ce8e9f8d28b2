/*
 * Binds an OrderState and a ReturnCardView handler onto a return row card: name, date, order id, a
 * coloured status button, and the item's code stored as the tag of the card and the remove button.
 * Setters set bit 1 (handler) or bit 2 (item), invalidateAll sets bit 4, and executeBindings
 * redraws the texts and tags for mask 6. The card's single click listener is attached on a full
 * rebind and calls openReturn with the handler and item current at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.OrderState;

import app.listeners.ClickListener;
import app.binding.TextViewBindings;
import app.links.OrderMenu;
import app.links.ReturnCardView;

public class ReturnRowBinding extends OrderListBinding implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * The only click listener, with source id 1, attached to the card; removeButton gets no
     * listener in this class.
     */
    private final View.OnClickListener clickListener;
    private final TextView dateView;
    private long dirtyFlags = -1;
    private final TextView nameView;
    private final TextView orderIdView;
    private final MaterialButton statusButton;

    public ReturnRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    @Override
    public void setHandler(ReturnCardView handler) {
        this.handler = handler;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setItem(OrderState item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // With only one listener the source id is not checked. The item is passed even when null,
        // but a null handler skips the call.
        ReturnCardView returnCardView = this.handler;
        OrderState orderState = this.item;
        if (returnCardView != null) {
            returnCardView.openReturn(orderState);
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        OrderState item = this.item;
        // Mask 6 means the item or a full rebind; the handler's bit 1 alone leaves the views as
        // they are.
        long dirtyFlags2 = j & 6;
        String name = null;
        String dateText = null;
        String orderIdText = null;
        String color = null;
        String stateName = null;
        if (dirtyFlags2 != 0) {
            String dateAdded = null;
            String orderId = null;
            if (item != null) {
                dateAdded = item.getDate_added();
                orderId = item.getOrderId();
                name = item.getCode();
                color = item.getState_color();
                stateName = item.getState_name();
            }
            // With no item, both format arguments are null, but the templates are still applied.
            dateText = this.dateView.getResources().getString(2131952092, new Object[]{dateAdded});
            orderIdText = this.orderIdView.getResources().getString(2131952061, new Object[]{orderId});
        }
        if ((j & 4) != 0) {
            this.card.setOnClickListener(this.clickListener);
        }
        if (dirtyFlags2 != 0) {
            // The item's code goes into nameView and into the tags of both the card and the remove
            // button; with no item, all three get null.
            this.card.setTag(name);
            TextViewBindings.setTextIfChanged(this.nameView, name);
            TextViewBindings.setTextIfChanged(this.dateView, dateText);
            TextViewBindings.setTextIfChanged(this.orderIdView, orderIdText);
            TextViewBindings.setTextIfChanged(this.statusButton, stateName);
            OrderMenu.applyButtonColor(this.statusButton, color);
            this.removeButton.setTag(name);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 lies in mask 6 and is also the listener bit, so the first pass binds everything.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    private ReturnRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in field order: 0 is the card and 2 the remove button (both passed to the
        // superclass), 1 the name, 3 the date, 4 the order id and 5 the status button.
        super(bindingComponent, root, 0, (CardView) bindings[0], (ImageButton) bindings[2]);
        // This clears the binding tag; executeBindings later reuses the card's tag to hold the
        // item's code.
        this.card.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.orderIdView = (TextView) bindings[4];
        this.orderIdView.setTag(null);
        this.dateView = (TextView) bindings[3];
        this.dateView.setTag(null);
        this.statusButton = (MaterialButton) bindings[5];
        this.statusButton.setTag(null);
        this.removeButton.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }
}
