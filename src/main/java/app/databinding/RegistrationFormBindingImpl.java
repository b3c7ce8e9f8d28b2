/*
 * Concrete registration form binding that shows or hides optional parts of the form from a
 * RegistrationConfig and sends the birthday and submit clicks to a RegistrationForm listener.
 * Setters store a value, OR a bit into mDirtyFlags and request a rebind; executeBindings takes and
 * clears the bits under the lock and applies only matching updates. On the first full bind it also
 * attaches error-reset watchers to four inputs and the two click listeners. The config is not
 * observed, so changes inside it appear only after setCustomer is called again.
 */
package app.databinding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.links.RegistrationForm;
import auth.FormViewUtils;
import app.binding.TextViewBindings;
import com.lorvilia.prestashop_app.model.RegistrationConfig;
import app.listeners.ClickListener;

public class RegistrationFormBindingImpl extends RegistrationFormBinding2 implements ClickListener.ClickCallback {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // These six ids map to slots 11 to 16, which back termsText, genderGroup, passwordLayout,
    // emailLayout, phoneLayout and addressLayout; those views are found by id rather than by
    // binding tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362583, 11);
    sViewsWithIds.put(2131362402, 12);
    sViewsWithIds.put(2131361799, 13);
    sViewsWithIds.put(2131361803, 14);
    sViewsWithIds.put(2131362081, 15);
    sViewsWithIds.put(2131362354, 16);
  }

  private final TextInputLayout dobLayout;

  private final ScrollView scrollView;

  private final View.OnClickListener mCallback2;

  private final View.OnClickListener mCallback1;

  /**
   * Bit 0x1 means customer, 0x2 listener and 0x4 everything; starting at -1 marks all bits dirty
   * until invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public RegistrationFormBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills 17 slots: tagged views in 0 to 10 and the id-mapped views in 11 to 16.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private RegistrationFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (TextInputEditText) bindings[1]
        , (TextInputLayout) bindings[13]
        , (TextInputEditText) bindings[2]
        , (TextInputLayout) bindings[14]
        , (MaterialButton) bindings[10]
        , (CheckBox) bindings[7]
        , (CheckBox) bindings[8]
        , (CheckBox) bindings[9]
        , (TextInputEditText) bindings[6]
        , (TextInputEditText) bindings[3]
        , (TextInputLayout) bindings[15]
        , (TextInputEditText) bindings[4]
        , (TextInputLayout) bindings[16]
        , (RadioGroup) bindings[12]
        , (TextView) bindings[11]
        );
    this.passwordInput.setTag(null);
    this.emailInput.setTag(null);
    this.submitButton.setTag(null);
    // Unlike the other views, the three checkboxes get the tag "1" instead of having their tag
    // cleared.
    this.newsletterCheckBox.setTag("1");
    this.optionsCheckBox.setTag("1");
    this.consentCheckBox.setTag("1");
    this.birthdayInput.setTag(null);
    this.phoneInput.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.dobLayout = (TextInputLayout) bindings[5];
    this.dobLayout.setTag(null);
    this.addressInput.setTag(null);
    setRootTag(root);
    this.mCallback2 = new ClickListener(this, 2);
    this.mCallback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 4 alone matches both the 0x4 and the 0x5 masks, so a full invalidate rebinds the
        // config-driven views and attaches the watchers and listeners.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setCustomer(RegistrationConfig Customer) {
    this.mCustomer = Customer;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  public void setListener(RegistrationForm Listener) {
    this.mListener = Listener;
    synchronized(this) {
        // The listener bit 0x2 matches no mask in executeBindings; the listener is read only when
        // a click happens.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // sourceId 1 comes from the birthday input and opens the date picker; 2 comes from the submit
    // button and calls register. With no listener, either click does nothing.
    switch(sourceId) {
      case 1: {
        RegistrationForm listener = mListener;
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




          listener.showDatePicker();
        }
        break;
      }
      case 2: {
        RegistrationForm listener = mListener;
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




          listener.register();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags inside the lock keeps setter calls made during the bind from
    // being lost; they set new bits and trigger another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int customerNewsLetterViewVISIBLEViewGONE = 0;
    java.lang.String customerConsentBox = null;
    int customerOptionsViewVISIBLEViewGONE = 0;
    boolean customerNewsLetterAvailable = false;
    Spanned customerConsentBoxHtml = null;
    boolean customerConsentBoxNull = false;
    boolean customerOptionsAvailable = false;
    boolean customerDOBAvailable = false;
    int customerDOBAvailableViewVISIBLEViewGONE = 0;
    boolean customerJavaLangObjectNull = false;
    int customerJavaLangObjectNullViewVISIBLEViewGONE = 0;
    RegistrationConfig customer = mCustomer;

    // With a null customer every flag stays false and consentBox stays null, so the newsletter,
    // options and date-of-birth controls become GONE and the consent text is null.
    if ((dirtyFlags & 0x5L) != 0) {



        if (customer != null) {
            // read customer.newsLetterAvailable
            customerNewsLetterAvailable = customer.isNewsLetterAvailable();
            // read customer.consentBox
            customerConsentBox = customer.getConsentBox();
            // read customer.optionsAvailable
            customerOptionsAvailable = customer.isOptionsAvailable();
            // read customer.DOBAvailable
            customerDOBAvailable = customer.isDOBAvailable();
        }
        if((dirtyFlags & 0x5L) != 0) {
            if(customerNewsLetterAvailable) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        if((dirtyFlags & 0x5L) != 0) {
            if(customerOptionsAvailable) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
        if((dirtyFlags & 0x5L) != 0) {
            if(customerDOBAvailable) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }


        // read customer == null
        customerJavaLangObjectNull = (customer) == (null);
        if((dirtyFlags & 0x5L) != 0) {
            if(customerJavaLangObjectNull) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }



        // read customer.newsLetterAvailable ? View.VISIBLE : View.GONE
        customerNewsLetterViewVISIBLEViewGONE = ((customerNewsLetterAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read customer.consentBox != null
        customerConsentBoxNull = (customerConsentBox) != (null);
        // read customer.optionsAvailable ? View.VISIBLE : View.GONE
        customerOptionsViewVISIBLEViewGONE = ((customerOptionsAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read customer.DOBAvailable ? View.VISIBLE : View.GONE
        customerDOBAvailableViewVISIBLEViewGONE = ((customerDOBAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read customer == null ? View.GONE : View.VISIBLE
        customerJavaLangObjectNullViewVISIBLEViewGONE = ((customerJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        if((dirtyFlags & 0x5L) != 0) {
            if(customerConsentBoxNull) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }



        // read customer.consentBox != null ? Html.fromHtml(customer.consentBox) : null
        customerConsentBoxHtml = ((customerConsentBoxNull) ? (Html.fromHtml(customerConsentBox)) : (null));
    }

    // These attachments depend only on the full-invalidate bit, so they run on the first bind and
    // on a later invalidateAll, but not when only the customer changes.
    if ((dirtyFlags & 0x4L) != 0) {

        FormViewUtils.attachErrorResetWatcher(this.passwordInput, true);
        FormViewUtils.attachErrorResetWatcher(this.emailInput, true);
        this.submitButton.setOnClickListener(mCallback2);
        this.birthdayInput.setOnClickListener(mCallback1);
        FormViewUtils.attachErrorResetWatcher(this.phoneInput, true);
        FormViewUtils.attachErrorResetWatcher(this.addressInput, true);
    }
    // dobLayout is hidden as a whole, so the birthday field and its wrapper disappear together
    // when date of birth is not available.
    if ((dirtyFlags & 0x5L) != 0) {

      this.newsletterCheckBox.setVisibility(customerNewsLetterViewVISIBLEViewGONE);
      this.optionsCheckBox.setVisibility(customerOptionsViewVISIBLEViewGONE);
        TextViewBindings.setTextIfChanged(this.consentCheckBox, customerConsentBoxHtml);
      this.scrollView.setVisibility(customerJavaLangObjectNullViewVISIBLEViewGONE);
      this.dobLayout.setVisibility(customerDOBAvailableViewVISIBLEViewGONE);
    }
  }
}
