/*
 * Binds a list screen with an included layout held as toolbar, a search field, a list and a
 * loading container. setLoading and setShowEmpty each store a value and set one dirty bit.
 * executeBindings then updates only the views tied to the set bits and always runs the included
 * binding's pending work. The included binding is watched as local field 0, so its changes set a
 * bit, and invalidateAll and hasPendingBindings cover it as well as this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import auth.FormViewUtils;
import config.AllowedModules;

public class ListSectionBinding extends ProgressListBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 4 of the eight-slot array is filled by the included "empty_layout", whose binding the
    // constructor casts to ToolbarBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(
      0
      , new String[] {"empty_layout"}
      , new int[] {4}
      , new int[] {2131558485});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362632, 5);
    sViewsWithIds.put(2131361896, 6);
    sViewsWithIds.put(2131362388, 7);
  }

  private final RelativeLayout root;

  /**
   * Bits: 0x1 means the included binding changed, 0x2 showEmpty, 0x4 loading and 0x8 a full
   * rebind.
   */
  private long dirtyFlags = -1;

  public ListSectionBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ListSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 1 as the local field count so that field 0 can observe the included toolbar binding.
    super(bindingComponent, root, 1
        ,(LinearLayout) bindings[1]
        ,(AppCompatButton) bindings[6]
        ,(ToolbarBinding) bindings[4]
        ,(ProgressBar) bindings[7]
        ,(RecyclerView) bindings[3]
        ,(TextInputEditText) bindings[2]
        ,(TextInputLayout) bindings[5]
        );
    this.rootLayout.setTag(null);
    // Registers the included binding as contained in this one.
    setContainedBinding(this.toolbar);
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.itemsList.setTag(null);
    this.searchEdit.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setLoading(boolean loading) {
    this.loading = loading;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }

  @Override
  public void setShowEmpty(boolean showEmpty) {
    this.showEmpty = showEmpty;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(60);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean showEmpty = this.showEmpty;
    boolean loading = this.loading;
    int showEmptyVISIBLEGONE = 0;
    int loadingVISIBLEGONE = 0;

    // 0xa is 0x8 | 0x2. Example: setShowEmpty(true) leaves only bit 0x2, which gives itemsList
    // GONE and toolbar.setShowEmpty(true), while 0x2 & 0xc is 0, so rootLayout keeps its
    // visibility.
    if ((dirtyFlags & 0xaL) != 0) {
      if (showEmpty) {
        dirtyFlags |= 0x20L;
      } else {
        dirtyFlags |= 0x10L;
      }
      showEmptyVISIBLEGONE = ((showEmpty) ? (View.GONE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0xcL) != 0) {
      if (loading) {
        dirtyFlags |= 0x80L;
      } else {
        dirtyFlags |= 0x40L;
      }
      // This is the opposite of the showEmpty mapping: rootLayout is VISIBLE while loading and
      // GONE otherwise.
      loadingVISIBLEGONE = ((loading) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0xcL) != 0) {
      this.rootLayout.setVisibility(loadingVISIBLEGONE);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // Runs only on a full rebind, so the toolbar item and the search field watcher are set once
      // per invalidateAll.
      this.toolbar.setItem(AllowedModules.EventType.VOUCHERS);
      FormViewUtils.attachErrorResetWatcher(this.searchEdit, true);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      this.toolbar.setShowEmpty(showEmpty);
      this.itemsList.setVisibility(showEmptyVISIBLEGONE);
    }
    // Runs on every pass, even when only bit 0x1 was set, so changes inside the included binding
    // are applied here.
    ViewDataBinding.executeBindingsOn(this.toolbar);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Resets both this binding and the included one, so the next pass redoes every view.
      dirtyFlags = 0x8L;
    }
    this.toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onVoucherChanged((ToolbarBinding) object, fieldId);
    }
    return false;
  }

  // fieldId 0 means the whole included binding changed
  private boolean onVoucherChanged(ToolbarBinding Voucher, int fieldId) {
    // Only fieldId 0 is handled; any other id returns false and sets no bit.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
}
