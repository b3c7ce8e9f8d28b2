/*
 * Binds a layout holding a floating add button, a list, a loader and a secondary layout, and
 * passes those views to ProductListBinding3. Its only binding work is attaching one click listener
 * to the add button. On click, that listener calls showDialog on whatever view model is set at
 * that moment. setViewModel marks bit 0x1, but executeBindings acts only on the full-pass bit 0x2
 * that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;

import app.links.CategoryActionListener;
import app.listeners.ClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LoadingFabBinding extends ProductListBinding3 implements ClickListener.ClickCallback {

    //region variables
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private final RelativeLayout container;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.secondaryLayout, 2);
        VIEWS_WITH_IDS.put(R.id.recycler, 3);
        // These three views are found by id at slots 2, 3 and 4. Slots 0 and 1, the container and
        // the add button, come from binding tags, five slots in all.
        VIEWS_WITH_IDS.put(R.id.loader, 4);
    }
    //endregion

    public LoadingFabBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    //region Constructor
    private LoadingFabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FloatingActionButton) bindings[1], (ProgressBar) bindings[4],
                (RecyclerView) bindings[3], (LinearLayout) bindings[2]);
        this.mDirtyFlags = -1;
        this.addButton.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }
    //endregion

    //region Getters & Setters
    @Override
    public void setViewModel(CategoryActionListener viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    //endregion

    //region Click binding
    @Override
    public final void _internalCallbackOnClick(int id, View vw) {
        // The click id is ignored because only one listener, id 1, exists. A null view model makes
        // the click do nothing.
        CategoryActionListener viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.showDialog();
        }
    }
    //endregion

    //region model binding
    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Bit 2 is set only by invalidateAll, so the listener is attached once per full pass. The
        // view model is looked up at click time, so changing it needs no reattachment.
        if ((j & 2) != 0) {
            this.addButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        return false;
    }
    //endregion
}
