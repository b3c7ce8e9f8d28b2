/*
 * Declares the common shape of an order-details binding. A subclass passes its mapped views to the
 * constructor, which keeps them in public final fields. The five abstract setters put the order,
 * its product list, the two addresses and a click handler into the protected fields. Code that
 * holds this type can set data and reach views without knowing which concrete layout binding it
 * has.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashop_app.model.Order;

import java.util.ArrayList;

import app.links.OrderReturnManager;

public abstract class AbstractOrderBinding extends ViewDataBinding {

    /**
     * Bound order
     */
    protected Order order;
    /**
     * Bound data of order's products
     */
    protected ArrayList products;
    /**
     * Delivery Address
     */
    protected Address deliveryAddress;
    /**
     * Invoice Address
     */
    protected Address invoiceAddress;
    /**
     * Click handler
     */
    protected OrderReturnManager handler;

    public final Button actionButton;
    public final LinearLayout headerLayout;
    public final LinearLayout summaryLayout;
    public final View divider;
    public final FrameLayout contentFrame;
    public final AppCompatButton reorderButton;
    public final LinearLayout footerLayout;
    public final ProgressBar loadingView;
    public final NestedScrollView scrollView;
    public final RecyclerView historyList;

    public final RecyclerView productList;

    /**
     * Passes bindingComponent, root and localFieldCount straight to ViewDataBinding and stores
     * every view argument as given. A subclass must pass the views in this parameter order, which
     * is not the order the fields are declared in.
     */
    protected AbstractOrderBinding(Object bindingComponent, View root, int localFieldCount,
                                   Button actionButton, LinearLayout headerLayout, FrameLayout contentFrame,
                                   LinearLayout footerLayout, NestedScrollView scrollView,
                                   RecyclerView productList, ProgressBar loadingView,
                                   AppCompatButton reorderButton,View divider, LinearLayout summaryLayout, RecyclerView historyList) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.contentFrame = contentFrame;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
        this.productList = productList;
        this.loadingView = loadingView;

        this.divider = divider;
        this.reorderButton = reorderButton;
        this.summaryLayout = summaryLayout;
        this.historyList = historyList;
    }

    /**
     * OrderDetailsBinding2 implements each of these setters in the same way: it stores the value,
     * sets its own dirty bit and requests a rebind. setProducts takes a raw ArrayList, so the
     * element type is not checked here.
     */
    public abstract void setDeliveryAddress(Address address);

    public abstract void setHandler(OrderReturnManager handler);

    public abstract void setInvoiceAddress(Address address);

    public abstract void setOrder(Order order);

    public abstract void setProducts(ArrayList products);

}
