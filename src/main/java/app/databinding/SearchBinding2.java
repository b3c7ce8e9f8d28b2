/*
 * Binds a search layout with a two-way text field. Typing fires textWatcher, which writes the
 * field's text into query through setQuery, and query changes are written back to the field on the
 * next pass. Clicking the search button reads title, query and model as they are at that moment
 * and calls submitReturn on the model. The dirty bits are 0x1 for model, 0x2 for query, 0x4 for
 * title and 0x8 for a full rebind; only 0x2 and 0x8 change any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextViewBindings;
import app.listeners.ClickListener;
import app.links.OrderReturnManager;

public class SearchBinding2 extends CardListBinding implements ClickListener.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Five views have no binding tag and are found by id, filling slots 3 to 7 of the eight-slot
    // array.
    sViewsWithIds.put(2131362023, 3);
    sViewsWithIds.put(2131362021, 4);
    sViewsWithIds.put(2131362380, 5);
    sViewsWithIds.put(2131362240, 6);
    sViewsWithIds.put(2131362389, 7);
  }

  private final android.view.View.OnClickListener searchListener;

  private final RelativeLayout root;

  private long dirtyFlags = -1;

  // pushes the text typed into searchField back into query
  private androidx.databinding.InverseBindingListener textWatcher = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
        // query
        String query = SearchBinding2.this.query;

        // query = TextViewBindings.getTextString(searchField)
        query = TextViewBindings.getTextString(searchField);

        // setQuery sets bit 0x2, so the next pass hands this same text back to setTextIfChanged
        // for searchField.
        setQuery(query);
    }
  };

  public SearchBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private SearchBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        ,(LinearLayout) bindings[4]
        ,(NestedScrollView) bindings[3]
        ,(CardView) bindings[6]
        ,(RecyclerView) bindings[5]
        ,(ProgressBar) bindings[7]
        ,(EditText) bindings[1]
        ,(Button) bindings[2]
        );
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.searchField.setTag(null);
    this.searchButton.setTag(null);
    setRootTag(root);
    // listeners
    this.searchListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void setModel(OrderReturnManager model) {
    // Bit 0x1 is read by no view, so this rebind leaves the views as they were.
    this.model = model;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public void setTitle(String title) {
    // No view shows title; it is only passed to submitReturn on click.
    this.title = title;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(36);
    super.requestRebind();
  }

  @Override
  public void setQuery(String query) {
    this.query = query;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(48);
    super.requestRebind();
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // query
    String query = this.query;
    // title
    String title = this.title;
    // model
    OrderReturnManager model = this.model;
    // model != null
    boolean modelJavaLangObjectNull = false;

    // Example: with "shoes" typed, query holds "shoes" and a tap calls model.submitReturn(title,
    // "shoes"); with no model set, the tap does nothing.
    modelJavaLangObjectNull = (model) != (null);
    if (modelJavaLangObjectNull) {
      model.submitReturn(title, query);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // query
    String query = this.query;

    // 0xa is 0x8 | 0x2, so the field is written on a full rebind or after setQuery, including when
    // query is null.
    if ((dirtyFlags & 0xaL) != 0) {
      TextViewBindings.setTextIfChanged(this.searchField, query);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // The three null arguments attach no before, on or after text callbacks; only textWatcher is
      // attached, once per full rebind.
      TextViewBindings.bindTextWatcher(this.searchField, null, null, null, textWatcher);
      this.searchButton.setOnClickListener(searchListener);
    }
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

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the pending bits; model and title need no view work, so dropping their bits
      // changes nothing.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
