/*
 * Binds the order-details screen. Five setters store an order, its products, two addresses and an
 * OrderReturnManager; each sets its own dirty bit and requests a rebind. executeBindings() fills
 * the order texts, the status colour and two button visibilities from the Order, passes each
 * Address to an included AddressSubItemBinding and then runs those child bindings. A full pass,
 * bit 32 from invalidateAll(), attaches three click listeners whose ids reach the handler through
 * _internalCallbackOnClick. Each click reads order, products and handler at the moment it happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashop_app.model.Order;

import java.util.ArrayList;

import app.binding.TextViewBindings;
import app.links.OrderMenu;
import app.links.OrderReturnManager;
import app.listeners.ClickListener;

public class OrderDetailsBinding2 extends AbstractOrderBinding implements ClickListener.ClickCallback {

    /**
     * 26 is the size of the array that mapBindings fills; slots 16 and 17 hold the two included
     * address bindings declared below.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(26);
    private static final SparseIntArray viewsWithIds;

    private final RelativeLayout rootLayout;
    private final TextView referenceText;
    private final TextView shippingText;
    private final TextView discountText;
    private final TextView totalText;
    private final AppCompatButton invoiceButton;
    private final LinearLayout statusLayout;
    private final AddressSubItemBinding deliveryAddressView;
    private final AddressSubItemBinding invoiceAddressView;
    private final TextView dateText;
    private final MaterialButton statusButton;
    private final TextView carrierText;
    private final TextView paymentText;
    private final TextView returnText;
    private final TextView productsText;
    // listeners
    private final View.OnClickListener reorderListener;
    private final View.OnClickListener returnListener;
    private final View.OnClickListener trackListener;
    private long dirtyFlags = -1;

    static {
        // Declares that the view at slot 2, statusLayout, holds two address_sub_item includes
        // whose bindings go into slots 16 and 17. The constructor reads those slots as
        // AddressSubItemBinding.
        includes.setIncludes(2, new String[]{"address_sub_item",
                        "address_sub_item"
                },
                new int[]{16, 17},
                new int[]{R.layout.address_sub_item, R.layout.address_sub_item});
        viewsWithIds = new SparseIntArray();
        // These ids fill slots 15 and 18 to 25. The constructor passes most of them to
        // AbstractOrderBinding, and each cast there must match the view type at that slot.
        viewsWithIds.put(R.id.parent_scroll, 15);
        viewsWithIds.put(R.id.payment_method_label, 18);
        viewsWithIds.put(R.id.goToHistory, 19);
        viewsWithIds.put(R.id.action_button, 20);
        viewsWithIds.put(R.id.status_layout, 21);
        viewsWithIds.put(R.id.summary_layout, 22);
        viewsWithIds.put(R.id.divider, 23);
        viewsWithIds.put(R.id.content_frame, 24);
        viewsWithIds.put(R.id.loadingProgress, 25);
    }

    public OrderDetailsBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, includes, viewsWithIds));
    }

    /**
     * localFieldCount 0 matches onFieldChange, which handles no field; any slot that holds a
     * different view type fails here with ClassCastException.
     */
    private OrderDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[7]
                , (LinearLayout) bindings[23]
                , (FrameLayout) bindings[24]
                , (LinearLayout) bindings[19]
                , (NestedScrollView) bindings[18]
                , (RecyclerView) bindings[20]
                , (ProgressBar) bindings[25]
                ,(AppCompatButton) bindings[13]
                ,(View) bindings[15]
                ,(LinearLayout) bindings[21]
                ,(RecyclerView) bindings[22]

        );
        this.actionButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.referenceText = (TextView) bindings[1];
        this.referenceText.setTag(null);
        this.shippingText = (TextView) bindings[10];
        this.shippingText.setTag(null);
        this.discountText = (TextView) bindings[11];
        this.discountText.setTag(null);
        this.totalText = (TextView) bindings[12];
        this.totalText.setTag(null);
        this.invoiceButton = (AppCompatButton) bindings[14];
        this.invoiceButton.setTag(null);
        this.statusLayout = (LinearLayout) bindings[2];
        this.statusLayout.setTag(null);
        this.deliveryAddressView = (AddressSubItemBinding) bindings[16];
        // setContainedBinding makes the child's rebind requests go through this binding.
        // invalidateAll(), hasPendingBindings() and executeBindings() here also reach into both
        // children directly.
        setContainedBinding(this.deliveryAddressView);
        this.invoiceAddressView = (AddressSubItemBinding) bindings[17];
        setContainedBinding(this.invoiceAddressView);
        this.dateText = (TextView) bindings[3];
        this.dateText.setTag(null);
        this.statusButton = (MaterialButton) bindings[4];
        this.statusButton.setTag(null);
        this.carrierText = (TextView) bindings[5];
        this.carrierText.setTag(null);
        this.paymentText = (TextView) bindings[6];
        this.paymentText.setTag(null);
        this.returnText = (TextView) bindings[8];
        this.returnText.setTag(null);
        this.productsText = (TextView) bindings[9];
        this.productsText.setTag(null);
        this.reorderButton.setTag(null);
        setRootTag(root);
        // listeners
        reorderListener = new ClickListener(this, 2);
        trackListener = new ClickListener(this, 3);
        // Id 1 shows returnable items, id 2 opens the return request and id 3 reorders. The full
        // pass attaches them to actionButton, returnText and reorderButton, so all three must be
        // built before the invalidateAll() call below.
        returnListener = new ClickListener(this, 1);
        // invalidate flags
        invalidateAll();

    }

    /**
     * Bit 2 is only in mask 34, so only deliveryAddressView is rebound.
     */
    @Override
    public void setDeliveryAddress(Address var) {
        deliveryAddress = var;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Bit 4 is in none of the masks executeBindings() tests (48, 32, 34, 33), so a new handler
     * changes no view; the click branches read handler when they run.
     */
    @Override
    public void setHandler(OrderReturnManager var) {
        handler = var;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Bit 1 is only in mask 33, so only invoiceAddressView receives the new address.
     */
    @Override
    public void setInvoiceAddress(Address var) {
        invoiceAddress = var;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit 16 together with the full-pass bit 32 makes mask 48, which refreshes every order text
     * and both visibilities.
     */
    @Override
    public void setOrder(Order var) {
        order = var;
        synchronized (this) {
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * Bit 8 is in no mask, so setting products redraws nothing; the list is only read when the id
     * 2 click runs.
     */
    @Override
    public void setProducts(ArrayList var) {
        products = var;
        synchronized (this) {
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * Each branch copies the fields into locals and does nothing when handler is null. Id 1 passes
     * the order even when it is null, and id 2 passes order and products as they are. Id 3 also
     * needs a non-null order, because it calls getOrderId().
     */
    @Override
    public final void _internalCallbackOnClick(int id, View view) {
        switch (id) {
            case (1): {
                final OrderReturnManager handler = this.handler;
                final Order order = this.order;
                if (handler != null) {
                    handler.showReturnableItems(order);
                }
                break;
            }
            case (2): {
                final OrderReturnManager order = this.handler;
                final ArrayList list = this.products;
                final Order order2 = this.order;
                if (order != null) {
                    order.showReturnRequestFragment(order2, list);
                }
                break;
            }
            case (3): {
                final OrderReturnManager handler2 = this.handler;
                final Order order3 = this.order;
                if (handler2 != null && order3 != null) {
                    handler2.requestReorder(order3.getOrderId());
                    break;
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // leaves its bit for the next pass.
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }

        final Address invoiceAddress = this.invoiceAddress;
        final Address address = this.deliveryAddress;
        final Order order = this.order;
        // Mask 48 is bit 16 (setOrder) or bit 32 (invalidateAll()). For example, after
        // setDeliveryAddress alone the flags are 2, so this block and the text updates below are
        // skipped.
        final long orderFlags = flags & 48;

        String orderReference = null;
        String currentOrderColor;
        String currentOrderState;
        String deliveryCarrierName;
        String orderDate;
        String discount;
        String totalShipping;
        String totalPaid;
        String paymentMethod;
        int returnVisibility;
        int invoiceVisibility;
        String totalProduct;

        if (orderFlags != 0) {
            final String date;
            final String totalDiscount;
            final String orderInvoice;
            final boolean currentOrderIsReturnable;

            // A null order leaves every text null and counts as not returnable, so actionButton
            // becomes GONE.
            if (order != null) {
                currentOrderState = order.getStatus();
                deliveryCarrierName = order.getCarrier();
                totalDiscount = order.getTotal_discount();
                currentOrderColor = order.getStatusColor();
                orderInvoice = order.getInvoice();
                currentOrderIsReturnable = order.isReturnAllowed();
                totalPaid = order.getOrder_total();
                orderReference = order.getOrderReference();
                totalProduct = order.getTotal_product_wt();
                paymentMethod = order.getPaymentMethod();
                date = order.getDate();
                totalShipping = order.getTotal_shipping();
            } else {
                orderInvoice = null;
                currentOrderState = null;
                deliveryCarrierName = null;
                totalDiscount = null;
                currentOrderColor = null;
                totalShipping = null;
                totalPaid = null;
                totalProduct = null;
                paymentMethod = null;
                date = null;
                currentOrderIsReturnable = false;
            }

            // Both strings come from getString with the order value as the format argument, so
            // they are built even when the order is null.
            discount = discountText.getResources().getString(2131951935, totalDiscount);
            orderDate = dateText.getResources().getString(2131952092, date);

            if (orderFlags != 0) {
                flags |= currentOrderIsReturnable ? 512 : 256;
            }

            // an invoice value of "0" means there is no invoice to show
            final boolean noInvoice = orderInvoice != null ? orderInvoice.equals("0") : false;
            if ((flags & 48) != 0) {
                flags |= noInvoice ? 128 : 64;
            }

            // 8 and 0 are View.GONE and View.VISIBLE, so actionButton shows only for returnable
            // orders. A null invoice does not count as "0", so invoiceButton stays visible.
            returnVisibility = currentOrderIsReturnable ? 0 : 8;
            invoiceVisibility = noInvoice ? 8 : 0;
        } else {
            // These defaults never reach a view, because the update block below uses the same mask
            // 48.
            totalProduct = null;
            totalShipping = null;
            discount = null;
            totalPaid = null;
            orderDate = null;
            paymentMethod = null;
            currentOrderState = null;
            deliveryCarrierName = null;
            currentOrderColor = null;
            invoiceVisibility = 0;
            returnVisibility = 0;
        }

        // Bit 32 comes only from invalidateAll(), so the listeners are attached once per full
        // pass.
        if ((flags & 32) != 0) {
            actionButton.setOnClickListener(returnListener);
            returnText.setOnClickListener(reorderListener);
            reorderButton.setOnClickListener(trackListener);

        }

        if ((flags & 48) != 0) {
            actionButton.setVisibility(returnVisibility);
            TextViewBindings.setTextIfChanged(referenceText, orderReference);
            TextViewBindings.setTextIfChanged(shippingText, totalShipping);
            TextViewBindings.setTextIfChanged(discountText, discount);
            TextViewBindings.setTextIfChanged(totalText, totalPaid);
            invoiceButton.setVisibility(invoiceVisibility);
            TextViewBindings.setTextIfChanged(dateText, orderDate);
            // statusButton takes the state text, and OrderMenu.applyButtonColor gets the colour
            // string as read from the order, or null when there is no order.
            TextViewBindings.setTextIfChanged(statusButton, currentOrderState);
            OrderMenu.applyButtonColor(statusButton, currentOrderColor);
            TextViewBindings.setTextIfChanged(carrierText, deliveryCarrierName);
            TextViewBindings.setTextIfChanged(paymentText, paymentMethod);
            TextViewBindings.setTextIfChanged(productsText, totalProduct);
        }
        // Mask 34 is bit 2 or bit 32, and mask 33 below is bit 1 or bit 32, so each child receives
        // only its own address unless a full pass runs.
        if ((flags & 34) != 0) {

            deliveryAddressView.setAddress(address);

        }

        if ((flags & 33) != 0) {
            this.invoiceAddressView.setAddress(invoiceAddress);
        }

        // Runs both child bindings on every pass, even when no mask matched, so an address set
        // into them above is applied in this same pass.
        ViewDataBinding.executeBindingsOn(this.deliveryAddressView);
        ViewDataBinding.executeBindingsOn(this.invoiceAddressView);
    }

    /**
     * Reports pending work if this binding or either included address binding has any; the lock
     * covers only this binding's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (deliveryAddressView.hasPendingBindings()) {
            return true;
        }
        return invoiceAddressView.hasPendingBindings();
    }

    /**
     * Bit 32 lies in masks 48, 34 and 33, so the next pass rewrites every view this binding owns.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with the init bit, then calls invalidateAll() on both included
            // address bindings as well.
            dirtyFlags = 32;
        }
        deliveryAddressView.invalidateAll();
        invoiceAddressView.invalidateAll();
        requestRebind();
    }


    /**
     * No observable field is registered, so every id returns false and nothing is marked dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int n) {
        return false;
    }
}
