/*
 * Binds a ReturnOrder onto a details screen: the reference and formatted date texts, a list of
 * note text views, and a notes view shown or hidden by the order's state. setOrder sets dirty bit
 * 1 and invalidateAll sets bit 2, so mask 3 covers both. executeBindings clears the flags under
 * the lock and redraws all four views together. The list, loading bar and layout views are found
 * by id and handed to OrderDetailsBinding, with no bindings of their own here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextViewBindings;
import app.util.ViewHelper;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.ReturnOrder;

import java.util.List;

public class ReturnDetailsBinding extends OrderDetailsBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids map to slots 5 to 8; slots 0 to 4 are tagged views bound in this class.
     */
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout notesLayout;
    private final TextView notesView;
    private final TextView dateView;
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;
    private final TextView referenceView;

    public ReturnDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots in all: five tagged and four found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.products_view, 5);
        viewsWithIds.put(R.id.data_layout, 6);
        viewsWithIds.put(R.id.items_list, 7);
        viewsWithIds.put(R.id.loading_bar, 8);
    }

    @Override
    public void setOrder(ReturnOrder order2) {
        this.order = order2;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ReturnOrder order2 = this.order;
        int visibles = 0;
        // The order bit and the full-rebind bit both fall in mask 3, so either one rebinds
        // everything.
        long dirtyFlags3 = 3 & dirtyFlags2;
        String reference = null;
        String date = null;
        List<String> notes = null;
        if (dirtyFlags3 != 0) {
            String status = null;
            String orderDate = null;
            if (order2 != null) {
                status = order2.getState();
                reference = order2.getReturn_reference();
                notes = order2.getNotes();
                orderDate = order2.getOrder_date();
            }
            // A null order or a null state counts as no match, so visibles stays 0 and the notes
            // view stays visible.
            boolean booleanFromValue = status != null ? status.equals("5") : false;
            if (dirtyFlags3 != 0) {
                if (booleanFromValue) {
                    dirtyFlags2 |= 8;
                } else {
                    dirtyFlags2 |= 4;
                }
            }
            // The date is formatted from a string resource even with no order, using a null
            // argument.
            date = this.dateView.getResources().getString(2131952092, new Object[]{orderDate});
            // the notes view is hidden when the return state is "5"
            if (booleanFromValue) {
                visibles = 8;
            }
        }
        // The texts, the note views and the visibility are always set together; there is no finer
        // split by input.
        if ((dirtyFlags2 & 3) != 0) {
            TextViewBindings.setTextIfChanged(this.referenceView, reference);
            TextViewBindings.setTextIfChanged(this.dateView, date);
            ViewHelper.addTextViews(this.notesLayout, notes);
            this.notesView.setVisibility(visibles);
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
            // 2 is the full-rebind bit inside mask 3, so one pass refreshes every bound view.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    private ReturnDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes layout, list, progress bar and view in that order, so slots 6, 7, 8
        // and 5 become itemsLayout, itemsList, loadingBar and emptyView.
        super(bindingComponent, root, 0, (LinearLayout) bindings[6], (RecyclerView) bindings[7], (ProgressBar) bindings[8], (View) bindings[5]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.referenceView = (TextView) bindings[1];
        this.referenceView.setTag(null);
        this.dateView = (TextView) bindings[2];
        this.dateView.setTag(null);
        this.notesLayout = (LinearLayout) bindings[3];
        this.notesLayout.setTag(null);
        this.notesView = (TextView) bindings[4];
        this.notesView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
