/*
 * Binds the account form. The constructor maps the layout's views, clears their binding tags and
 * creates five ClickListener instances with ids 1 to 5, then invalidateAll marks a full pass. On
 * that pass, executeBindings attaches each listener to its view, sets two visibilities from
 * PrefsStore values and sets up the email and password fields. Each click is routed by id to one
 * AccountModel method on whatever viewModel is set at that moment, so setViewModel needs no view
 * update of its own. Dirty bits are read and written under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import auth.FormViewUtils;
import app.binding.TextViewBindings;
import app.listeners.ClickListener;
import app.links.AccountModel;
import app.util.PrefsStore;
import app.util.ViewHelper;

/**
 * Binds the account form. Clicks from five views come back through _internalCallbackOnClick, keyed by the id each
 * ClickListener was created with.
 */
public class AccountBinding extends TextFormBaseBinding implements ClickListener.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the view ids of two untagged views to slots 10 and 11 of the array that mapBindings
   * fills; the other slots come from views found through their binding tags.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362490, 10);
    sViewsWithIds.put(2131362079, 11);
  }

  private final ScrollView scrollRoot;

  private final LinearLayout infoRow;

  private final AppCompatButton phoneButton;

  private final MaterialButton emailButton;

  private final TextView logoutText;

  private final android.view.View.OnClickListener emailListener;

  private final android.view.View.OnClickListener cardListener;

  private final android.view.View.OnClickListener textListener;

  private final android.view.View.OnClickListener rowListener;

  private final android.view.View.OnClickListener phoneListener;

  /**
   * Bit 0x1 marks a new view model and bit 0x2 a full rebind; the value starts at -1, with every
   * bit set, until the constructor's invalidateAll replaces it with 0x2.
   */
  private long dirtyFlags = -1;

  public AccountBinding(DataBindingComponent bindingComponent, View root) {
    // 12 is the size of the bindings array, one slot per view index 0 to 11.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private AccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        ,(TextInputEditText) bindings[3]
        ,(TextInputLayout) bindings[11]
        ,(TextView) bindings[6]
        ,(MaterialButton) bindings[7]
        ,(TextInputEditText) bindings[5]
        ,(TextInputLayout) bindings[4]
        ,(FrameLayout) bindings[10]
        );
    // setTag(null) removes the tag mapBindings used to find each view, once the reference is held.
    this.emailEdit.setTag(null);
    this.errorText.setTag(null);
    this.submitButton.setTag(null);
    this.scrollRoot = (ScrollView) bindings[0];
    this.scrollRoot.setTag(null);
    this.infoRow = (LinearLayout) bindings[1];
    this.infoRow.setTag(null);
    this.phoneButton = (AppCompatButton) bindings[2];
    this.phoneButton.setTag(null);
    this.emailButton = (MaterialButton) bindings[8];
    this.emailButton.setTag(null);
    this.logoutText = (TextView) bindings[9];
    this.logoutText.setTag(null);
    this.passwordEdit.setTag(null);
    this.passwordLayout.setTag(null);
    setRootTag(root);
    // listeners
    this.emailListener = new ClickListener(this, 4);
    this.cardListener = new ClickListener(this, 2);
    this.textListener = new ClickListener(this, 5);
    this.rowListener = new ClickListener(this, 3);
    this.phoneListener = new ClickListener(this, 1);
    // Sets the full-rebind bit so the first pass attaches listeners, sets visibilities and
    // prepares the fields.
    invalidateAll();
  }

  @Override
  public void setViewModel(AccountModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x1 is set, but executeBindings acts only on bit 0x2, so this rebind changes no views;
      // clicks read the new model when they arrive.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  // sourceId is the id each ClickListener was created with in the constructor
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // Example: a tap on phoneButton reaches phoneListener, made with id 1, so case 1 calls
    // onPhoneButtonClick. With a null viewModel each case does nothing, and an id with no case is
    // ignored.
    switch(sourceId) {
      case 4: {
        // viewModel
        AccountModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The model is copied to a local first, so the null check and the call use the same
        // reference even if setViewModel runs between them.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onEmailButtonClick();
        }
        break;
      }
      case 2: {
        // viewModel
        AccountModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onErrorTextClick();
        }
        break;
      }
      case 5: {
        // viewModel
        AccountModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onLogoutTextClick();
        }
        break;
      }
      case 3: {
        // viewModel
        AccountModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onSubmitClick();
        }
        break;
      }
      case 1: {
        // viewModel
        AccountModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onPhoneButtonClick();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes the pending bits and clears them in one locked step, so a setter that runs during the
    // view updates sets fresh bits and requests another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      if ((dirtyFlags & 0x2L) != 0) {
        dirtyFlags |= 0x80L;
      }
      if ((dirtyFlags & 0x2L) != 0) {
        dirtyFlags |= PrefsStore.getIdAdmin(getRoot().getContext()).isEmpty() ? 0x20L : 0x10L;
      }
      if ((dirtyFlags & 0x2L) != 0) {
        dirtyFlags |= PrefsStore.isAllowFingerprintLogin(getRoot().getContext()) ? 0x8L : 0x4L;
      }
    }

    // Only invalidateAll sets bit 0x2 in this class, so the PrefsStore reads, listeners and empty
    // text below run on the first pass and after each invalidateAll; a changed preference shows
    // only after another invalidateAll.
    if ((dirtyFlags & 0x2L) != 0) {
      // Passes an empty string for emailEdit here, and for passwordEdit below, on each full pass.
      TextViewBindings.setTextIfChanged(this.emailEdit, "");
      FormViewUtils.attachErrorResetWatcher(this.emailEdit, true);
      this.errorText.setOnClickListener(cardListener);
      this.submitButton.setOnClickListener(rowListener);
      // infoRow is GONE when getIdAdmin returns an empty string, and VISIBLE otherwise.
      this.infoRow.setVisibility(PrefsStore.getIdAdmin(getRoot().getContext()).isEmpty() ? View.GONE : View.VISIBLE);
      this.phoneButton.setOnClickListener(phoneListener);
      this.emailButton.setOnClickListener(emailListener);
      // emailButton is shown only while isAllowFingerprintLogin returns true.
      this.emailButton.setVisibility(!PrefsStore.isAllowFingerprintLogin(getRoot().getContext()) ? View.GONE : View.VISIBLE);
      this.logoutText.setOnClickListener(textListener);
      FormViewUtils.attachErrorResetWatcher(this.passwordEdit, true);
      TextViewBindings.setTextIfChanged(this.passwordEdit, "");
      ViewHelper.setPasswordToggleEnabled(this.passwordLayout, true);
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
      // Replaces the bits rather than ORing them, which drops a pending 0x1; executeBindings does
      // not act on that bit.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observed field exists and no change is ever reported.
    return false;
  }
}
