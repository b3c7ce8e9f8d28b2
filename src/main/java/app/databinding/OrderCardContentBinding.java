/*
 * Fills an order card from an Invoice. setOrder sets bit 0x1 and invalidateAll sets bit 0x2.
 * Either bit makes executeBindings read the code, order id and date, format the id and date
 * through string resources, and write the texts. It also tags the card with the raw order id and
 * the action button with the code.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.TextViewBindings;

import com.lorvilia.prestashop_app.model.Invoice;

public class OrderCardContentBinding extends OrderCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The single entry places the divider, found by id, in slot 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362617, 5);
    }

    public OrderCardContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: card 0, code 1, action button 2, date 3, order id 4 and divider 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OrderCardContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so edits inside the Invoice need another setOrder to show.
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (AppCompatImageButton) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (View) bindings[5]
            );
        // The divider is not listed because it has no binding tag to clear.
        this.cardView.setTag(null);
        this.actionButton.setTag(null);
        this.codeText.setTag(null);
        this.dateText.setTag(null);
        this.orderIdText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 is the full-rebind bit and satisfies the 0x3 mask.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x1; the next pass rereads every field of the invoice.
     */
    @Override
    public void setOrder(@Nullable Invoice Order) {
        this.mOrder = Order;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock before reading mOrder.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Invoice order = mOrder;
        java.lang.String orderIdTextOrderOrderIdJavaLangString = null;
        java.lang.String codeTextOrderCode;
        java.lang.String orderIdTextString;
        java.lang.String dateTextString;

        if ((dirtyFlags & 0x3L) != 0) {
                java.lang.String dateTextOrderDateJavaLangString;
                if (order != null) {
                    // read order.code
                    codeTextOrderCode = order.getCode();
                    // read order.order_id
                    orderIdTextOrderOrderIdJavaLangString = order.getOrder_id();
                    // read order.date_of_issue
                    dateTextOrderDateJavaLangString = order.getDate_of_issue();
                } else {
                    // The order id keeps its null initial value here, so a null invoice leaves
                    // code, id and date all null.
                    codeTextOrderCode = null;
                    dateTextOrderDateJavaLangString = null;
                }

                // Each value is formatted as an argument of a string resource, using the owning
                // view's Resources; with a null invoice the null arguments are still passed to
                // getString.
                orderIdTextString = orderIdText.getResources()
                    .getString(2131952061, orderIdTextOrderOrderIdJavaLangString);
                dateTextString = dateText.getResources()
                    .getString(2131952092, dateTextOrderDateJavaLangString);
        } else {
                codeTextOrderCode = null;
                dateTextString = null;
                orderIdTextString = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The card's tag is the raw order id, not the formatted text, and the button's tag is
            // the code, so code holding either view can read the value with getTag.
            this.cardView.setTag(orderIdTextOrderOrderIdJavaLangString);
            this.actionButton.setTag(codeTextOrderCode);
            TextViewBindings.setTextIfChanged(this.codeText, codeTextOrderCode);
            TextViewBindings.setTextIfChanged(this.dateText, dateTextString);
            TextViewBindings.setTextIfChanged(this.orderIdText, orderIdTextString);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
    flag mapping end*/
}
