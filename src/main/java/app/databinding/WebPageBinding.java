/*
 * Loads two HTML strings into two web views. title goes into descriptionView, which is hidden
 * while title is null, and subtitle goes into extraView. setTitle and setSubtitle set dirty bits
 * 0x1 and 0x2, invalidateAll sets 0x4, and executeBindings updates only the view tied to a set
 * bit. The action button and divider held by HtmlBaseBinding are not touched here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.util.ViewHelper;

public class WebPageBinding extends HtmlBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 3 and 4 of the five-slot array are found by view id; slots 0 to 2 come from tagged
    // views.
    sViewsWithIds.put(2131362587, 3);
    sViewsWithIds.put(2131362002, 4);
  }

  private final LinearLayout root;

  private final WebView descriptionView;

  private final WebView extraView;

  private long dirtyFlags = -1;

  public WebPageBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private WebPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        ,(MaterialButton) bindings[4]
        ,(View) bindings[3]
        );
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.descriptionView = (WebView) bindings[1];
    this.descriptionView.setTag(null);
    this.extraView = (WebView) bindings[2];
    this.extraView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // title
    String title = this.title;
    // subtitle
    String subtitle = this.subtitle;
    // title == null
    boolean titleJavaLangObjectNull = false;
    int titleNullViewGONEViewVISIBLE = 0;

    // Computed on every pass but used only when bit 0x1 or 0x4 is set.
    titleJavaLangObjectNull = (title) == (null);
    // 0x5 is 0x4 | 0x1. Example: setTitle(null) leaves bit 0x1, so descriptionView becomes GONE
    // and loadHtml gets null for it, while 0x1 & 0x6 is 0, so extraView keeps its page.
    if ((dirtyFlags & 0x5L) != 0) {
      if (titleJavaLangObjectNull) {
        dirtyFlags |= 0x10L;
      } else {
        dirtyFlags |= 0x8L;
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        titleNullViewGONEViewVISIBLE = ((titleJavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.descriptionView.setVisibility(titleNullViewGONEViewVISIBLE);
      ViewHelper.loadHtml(descriptionView, title);
    }
    // 0x6 is 0x4 | 0x2, so extraView reloads only on a full rebind or after setSubtitle; subtitle
    // is not checked for null here.
    if ((dirtyFlags & 0x6L) != 0) {
      ViewHelper.loadHtml(extraView, subtitle);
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
      // Sets only the full-rebind bit, which both masks include, so the next pass reloads both
      // views.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
