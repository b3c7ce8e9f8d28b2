/*
 * Binds an Order and an OrderMenu listener onto an order card: four formatted text views, a status
 * button coloured from the order, and click handling on the card and the delete button. Setters
 * set dirty bit 1 (listener) or bit 2 (order), and bit 4 means a full rebind. executeBindings
 * clears the bits under the lock and redraws the texts only for mask 6. Click listeners are
 * attached once, on a full rebind, and route through _internalCallbackOnClick by source id,
 * reading the current listener and order at click time.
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
import com.lorvilia.prestashop_app.model.Order;

import app.listeners.ClickListener;
import app.binding.TextViewBindings;
import app.links.OrderMenu;

public class OrderCardBinding2 extends CartRowBinding implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Built with source id 2 and attached to deleteButton, so a click opens the order menu.
     */
    private final View.OnClickListener cancelClickListener;
    /**
     * Built with source id 1 and attached to cardView, so a click opens the order details.
     */
    private final View.OnClickListener detailsClickListener;
    private final TextView referenceView;
    /**
     * Stays at -1 until the constructor's invalidateAll sets it to 4.
     */
    private long dirtyFlags = -1;
    private final TextView paymentView;
    private final TextView dateView;
    private final MaterialButton statusButton;
    private final TextView totalView;

    public OrderCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    @Override
    public void setListener(OrderMenu listener) {
        this.mListener = listener;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setCartItem(Order cartItem) {
        this.mCartItem = cartItem;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Source 1 (the card) needs both a listener and an order, because it reads the order id.
        // Source 2 (the delete button) needs only the listener and may pass a null order to
        // showOrderMenu. Any other id is ignored.
        if (sourceId != 1) {
            if (sourceId == 2) {
                OrderMenu orderMenu = this.mListener;
                Order order = this.mCartItem;
                if (orderMenu != null) {
                    orderMenu.showOrderMenu(callbackArg_0, order);
                }
            }
        } else {
            OrderMenu orderMenu2 = this.mListener;
            Order order2 = this.mCartItem;
            if (orderMenu2 != null && order2 != null) {
                orderMenu2.openOrderDetails(order2.getOrderId());
            }
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Order cartItem = this.mCartItem;
        // A listener change alone re-renders nothing, because clicks read this.mListener when they
        // fire. Only an order change or a full rebind (mask 6) touches the views.
        long dirtyFlags2 = j & 6;
        String statusName = null;
        String statusColor = null;
        String totalText = null;
        String referenceText = null;
        String paymentText = null;
        String dateText = null;
        if (dirtyFlags2 != 0) {
            String orderTotal = null;
            String reference = null;
            String payment = null;
            String date = null;
            if (cartItem != null) {
                statusName = cartItem.getStatus();
                orderTotal = cartItem.getOrder_total();
                reference = cartItem.getOrderReference();
                payment = cartItem.getPaymentMethod();
                statusColor = cartItem.getStatusColor();
                date = cartItem.getDate();
            }
            // Each line formats a string resource with one argument. With no order the argument is
            // null, and the view still gets the formatted template.
            totalText = this.totalView.getResources().getString(2131952217, new Object[]{orderTotal});
            referenceText = this.referenceView.getResources().getString(2131952070, new Object[]{reference});
            paymentText = this.paymentView.getResources().getString(2131952064, new Object[]{payment});
            dateText = this.dateView.getResources().getString(2131952092, new Object[]{date});
        }
        if (dirtyFlags2 != 0) {
            TextViewBindings.setTextIfChanged(this.referenceView, referenceText);
            TextViewBindings.setTextIfChanged(this.dateView, dateText);
            TextViewBindings.setTextIfChanged(this.totalView, totalText);
            TextViewBindings.setTextIfChanged(this.paymentView, paymentText);
            // The status name and colour come straight from the order, not from a resource.
            TextViewBindings.setTextIfChanged(this.statusButton, statusName);
            OrderMenu.applyButtonColor(this.statusButton, statusColor);
        }
        // Only a full rebind (bit 4) attaches the listeners. They are created once in the
        // constructor and need no re-attaching when the order or the listener changes.
        if ((j & 4) != 0) {
            this.cardView.setOnClickListener(this.detailsClickListener);
            this.deleteButton.setOnClickListener(this.cancelClickListener);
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
            // Assigning 4 covers both the text mask 6 and the listener bit, so one pass refreshes
            // everything.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    private OrderCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 and 3 go to the card and the delete button held by the superclass; slots 1, 2,
        // 4, 5 and 6 are kept here.
        super(bindingComponent, root, 0, (CardView) bindings[0], (ImageButton) bindings[3]);
        this.referenceView = (TextView) bindings[1];
        this.referenceView.setTag(null);
        this.dateView = (TextView) bindings[2];
        this.dateView.setTag(null);
        this.totalView = (TextView) bindings[4];
        this.totalView.setTag(null);
        this.paymentView = (TextView) bindings[5];
        this.paymentView.setTag(null);
        this.statusButton = (MaterialButton) bindings[6];
        this.statusButton.setTag(null);
        // The superclass views have their tags cleared too, once super has set their fields.
        this.cardView.setTag(null);
        this.deleteButton.setTag(null);
        setRootTag(root);
        // The listeners are created before invalidateAll so that the rebind it requests can attach
        // them.
        this.detailsClickListener = new ClickListener(this, 1);
        this.cancelClickListener = new ClickListener(this, 2);
        invalidateAll();
    }
}
