/*
 * Keeps a profile form in step with a RegistrationConfig and its observed Customer through a dirty
 * bit mask. Setters and Customer notifications only set bits and request a rebind. executeBindings
 * snapshots the mask, adds derived bits for each condition it evaluates, then writes text, checked
 * state and visibility only for the groups whose bits are set. Listeners and the avatar image are
 * applied only on a full invalidate. The click and check callbacks read the presenter when they
 * fire, so it can be set or replaced at any time.
 */
package app.databinding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import app.links.CustomerFormPresenter;
import app.listeners.CheckedChangeListener;
import app.listeners.ClickListener;
import app.util.PrefsStore;
import app.util.ViewHelper;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Customer;
import com.lorvilia.prestashop_app.model.RegistrationConfig;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fills the profile form from a RegistrationConfig and its nested Customer, and routes clicks and
 * the check toggle to a CustomerFormPresenter. Listener ids 1 to 3 go to _internalCallbackOnClick and id 4 goes to
 * _internalCallbackOnCheckedChanged.
 */
public class CustomerFormBinding2 extends ProfileFormBinding2 implements ClickListener.ClickCallback, CheckedChangeListener.CheckedChangeCallback {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns binding slots 13 to 20 by view id; lower slots come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 13);
        sViewsWithIds.put(R.id.save_button, 14);
        sViewsWithIds.put(R.id.header_text, 15);
        sViewsWithIds.put(R.id.radio_group, 16);
        sViewsWithIds.put(R.id.male_radio, 17);
        sViewsWithIds.put(R.id.female_radio, 18);
        sViewsWithIds.put(R.id.name_input, 19);
        sViewsWithIds.put(R.id.avatar, 20);
    }

    /**
     * Views the base class does not expose, taken from slots 0, 3 and 7 in the constructor.
     */
    private final RelativeLayout rootLayout;
    private final ImageButton cancelButton;
    private final android.widget.TextView headerText;
    /**
     * Each listener forwards to this binding with a fixed source id; they are built once and
     * attached only on passes that carry bit 0x10.
     */
    private final android.view.View.OnClickListener clickListener3;
    private final android.widget.CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private final android.view.View.OnClickListener clickListener1;
    private final android.view.View.OnClickListener clickListener2;

    /* flag mapping
        0x1L: customer.customer
        0x4L: customer
        0x8L: profileState
        0x10L: listeners and images (set only by invalidateAll)
    */
    private long dirtyFlags = -1;
    public CustomerFormBinding2(DataBindingComponent bindingComponent, View root) {
        // 21 is the bindings array size, one past the highest slot, 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private CustomerFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 observes the Customer inside the config, registered during
        // executeBindings.
        super(bindingComponent, root, 1
, (EditText) bindings[19]
, (CheckBox) bindings[11]
, (EditText) bindings[8]
, (EditText) bindings[6]
, (EditText) bindings[4]
, (EditText) bindings[5]
, (EditText) bindings[18]
, (CheckBox) bindings[9]
, (CheckBox) bindings[10]
, (EditText) bindings[17]
, (CircleImageView) bindings[2]
, (ProgressBar) bindings[20]
, (RadioGroup) bindings[16]
, (MaterialButton) bindings[1]
, (ScrollView) bindings[13]
, (android.widget.TextView) bindings[14]
, (android.widget.TextView) bindings[15]
, (CheckBox) bindings[12]
);
        this.newsletterCheck.setTag("1");
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.phoneInput.setTag(null);
        this.addressInput.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelButton = (ImageButton) bindings[3];
        this.cancelButton.setTag(null);
        this.headerText = (android.widget.TextView) bindings[7];
        this.headerText.setTag(null);
        this.termsCheck.setTag(null);
        this.giftCheck.setTag(null);
        this.avatar.setTag(null);
        this.saveButton.setTag(null);
        this.defaultCheck.setTag(null);
        setRootTag(root);
        // listeners
        clickListener3 = new ClickListener(this, 3);
        // These ids are the sourceId values switched on in _internalCallbackOnClick and _internalCallbackOnCheckedChanged. All four
        // listeners must exist before the first binding pass attaches them to views.
        checkedChangeListener = new CheckedChangeListener(this, 4);
        clickListener1 = new ClickListener(this, 1);
        clickListener2 = new ClickListener(this, 2);
        // invalidate all bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone forces a full refresh: the masks 0x14 and 0x15 tested in
                // executeBindings both include it, and the listener and avatar step tests it
                // directly.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No included bindings, so only the local mask counts.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCustomerChanged((Customer) object, fieldId);
        }
        return false;
    }

    private boolean onCustomerChanged(Customer object, int fieldId) {
        // Only whole-object notifications (field id 0) mark 0x1. That bit re-reads the customer's
        // values but leaves visibility and the consent text untouched, since those need 0x14.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCustomer(RegistrationConfig Customer) {
        // Bit 0x4 falls in both 0x14 and 0x15, so a new config refreshes the availability-driven
        // views and the customer fields.
        this.customer = Customer;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setProfileState(CustomerFormPresenter ProfileState) {
        // Bit 0x8 is not tested in executeBindings; the callbacks read the presenter directly, so
        // this rebind changes no view.
        this.profileState = ProfileState;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under one lock, so a bit set by a concurrent setter is kept for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RegistrationConfig customer = this.customer;
        java.lang.String customerConsentBox = null;
        boolean customerConsentBoxJavaLangObjectNull = false;
        int customerNewsLetterAvailableViewVISIBLEViewGONE = 0;
        int customerOptionsAvailableViewVISIBLEViewGONE = 0;
        int customerDOBAvailableViewVISIBLEViewGONE = 0;
        Customer customer1 = null;
        boolean customer1JavaLangObjectNull = false;
        boolean customerSpecials = false;
        boolean customerNewsletter = false;

        // 0x15 means the config, the observed Customer or a full invalidate changed. 0x14 narrows
        // that to the config or a full invalidate, the only cases in which the availability flags
        // and the consent text are read.
        if ((dirtyFlags & 0x15L) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                boolean customerNewsLetterAvailable = false;
                boolean customerOptionsAvailable = false;
                boolean customerDOBAvailable = false;
                // A null config leaves every availability false and consentBox null, so the
                // dependent views become GONE and the consent text is cleared.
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
                // Each condition sets one bit of a pair by its result, the higher bit for true, so
                // later reads can depend on the branch taken.
                if((dirtyFlags & 0x14L) != 0) {
                    if(customerNewsLetterAvailable) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x14L) != 0) {
                    if(customerOptionsAvailable) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x14L) != 0) {
                    if(customerDOBAvailable) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read customer.newsLetterAvailable ? View.VISIBLE : View.GONE
                customerNewsLetterAvailableViewVISIBLEViewGONE = ((customerNewsLetterAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read customer.consentBox != null
                customerConsentBoxJavaLangObjectNull = (customerConsentBox) != (null);
                // read customer.optionsAvailable ? View.VISIBLE : View.GONE
                customerOptionsAvailableViewVISIBLEViewGONE = ((customerOptionsAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read customer.DOBAvailable ? View.VISIBLE : View.GONE
                customerDOBAvailableViewVISIBLEViewGONE = ((customerDOBAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // A non-null consent string sets 0x40, which gates Html.fromHtml below, so
                // fromHtml is never handed null.
                if((dirtyFlags & 0x14L) != 0) {
                    if(customerConsentBoxJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }

                // read customer.customer
                customer1 = ((customer != null) ? customer.getCustomer() : null);
                // Moves the slot 0 registration to whichever Customer the config now holds, so
                // notifications follow a replaced customer; with null the slot watches nothing.
                updateRegistration(0, customer1);
                // Without a customer, specials and newsletter stay false, so both checkboxes end
                // up unchecked.
                if (customer1 != null) {
                    // read customer.customer.specials
                    customerSpecials = customer1.isSpecials();
                    // read customer.customer.newsletter
                    customerNewsletter = customer1.isNewsletter();
                }
                // read customer.customer != null
                customer1JavaLangObjectNull = (customer1) != (null);
                // Presence sets the bits that let email, last name, date and first name be read
                // below; absence sets the lower bits of each pair instead.
                if((dirtyFlags & 0x15L) != 0) {
                    if(customer1JavaLangObjectNull) {
                            dirtyFlags |= 0x100L | 0x4000L | 0x40000L | 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80L | 0x2000L | 0x20000L | 0x80000L;
                    }
                }
        }
        // read Html.fromHtml(customer.consentBox)
        Spanned customerConsentBoxFromHtml = ((dirtyFlags & 0x40L) != 0) ? Html.fromHtml(customerConsentBox) : null;
        // Each getter runs only when its presence bit is set and the customer is non-null;
        // otherwise the value stays null here.
        java.lang.String customer1Email = ((dirtyFlags & 0x100L) != 0 && customer1 != null) ? customer1.getEmail() : null;
        java.lang.String customer1FirstName = ((dirtyFlags & 0x100000L) != 0 && customer1 != null) ? customer1.getFirstName() : null;
        java.lang.String customer1Date = ((dirtyFlags & 0x40000L) != 0 && customer1 != null) ? customer1.getDate() : null;
        java.lang.String customer1LastName = ((dirtyFlags & 0x4000L) != 0 && customer1 != null) ? customer1.getLastName() : null;
        // Drops the parsed text when the config group was not refreshed or consentBox is null.
        if ((dirtyFlags & 0x14L) == 0 || !customerConsentBoxJavaLangObjectNull) {
            customerConsentBoxFromHtml = null;
        }
        java.lang.String customer1FirstNameText = null;
        java.lang.String customer1DateText = null;
        // Example: setCustomer with a config whose customer is null gives mask 0x4. The presence
        // bits stay clear and the getters yield null, so this block turns email, last name, first
        // name and date into empty strings and the inputs are cleared rather than left holding old
        // text.
        if ((dirtyFlags & 0x15L) != 0) {
            // a missing customer shows empty fields
            if (!customer1JavaLangObjectNull) {
                customer1Email = "";
            }
            if (!customer1JavaLangObjectNull) {
                customer1LastName = "";
            }
            customer1FirstNameText = customer1JavaLangObjectNull ? customer1FirstName : "";
            customer1DateText = customer1JavaLangObjectNull ? customer1Date : "";
        }
        else {
            // Outside a 0x15 pass these values go unused, because the text setters below are
            // skipped.
            customer1LastName = null;
            customer1Email = null;
        }
        // DOB availability shows or hides emailInput and headerText, newsletter availability
        // termsCheck, and options availability giftCheck.
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.newsletterCheck, customerConsentBoxFromHtml);
            this.emailInput.setVisibility(customerDOBAvailableViewVISIBLEViewGONE);
            this.headerText.setVisibility(customerDOBAvailableViewVISIBLEViewGONE);
            this.termsCheck.setVisibility(customerNewsLetterAvailableViewVISIBLEViewGONE);
            this.giftCheck.setVisibility(customerOptionsAvailableViewVISIBLEViewGONE);
        }
        // Runs only after invalidateAll. The avatar is reloaded from the stored user image only
        // here, so a newly stored image appears only after a full invalidate.
        if ((dirtyFlags & 0x10L) != 0) {
            this.emailInput.setOnClickListener(clickListener3);
            this.cancelButton.setOnClickListener(clickListener2);
            ViewHelper.loadImage(this.avatar, PrefsStore.getUserImage(getRoot().getContext()), null, AppCompatResources.getDrawable(this.avatar.getContext(), 2131231025));
            this.saveButton.setOnClickListener(clickListener1);
            CompoundButtonBindingAdapter.setListeners(this.defaultCheck, checkedChangeListener, null);
        }
        // emailInput gets the date, passwordInput the email, phoneInput the first name and
        // addressInput the last name; termsCheck mirrors newsletter and giftCheck mirrors
        // specials.
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, customer1DateText);
            TextViewBindingAdapter.setText(this.passwordInput, customer1Email);
            TextViewBindingAdapter.setText(this.phoneInput, customer1FirstNameText);
            TextViewBindingAdapter.setText(this.addressInput, customer1LastName);
            CompoundButtonBindingAdapter.setChecked(this.termsCheck, customerNewsletter);
            CompoundButtonBindingAdapter.setChecked(this.giftCheck, customerSpecials);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The presenter is read at click time, so clicks do nothing until setProfileState gives a
        // non-null presenter.
        CustomerFormPresenter profileState = this.profileState;
        // profileState != null
        boolean profileStateJavaLangObjectNull = false;

        profileStateJavaLangObjectNull = (profileState) != (null);
        if (profileStateJavaLangObjectNull) {

            // The ids follow the listeners attached in executeBindings: 1 from saveButton, 2 from
            // cancelButton, 3 from emailInput. Any other id is ignored.
            switch(sourceId) {
                case 1: {
                    profileState.saveProfile();
                    break;
                }
                case 2: {
                    profileState.showImagePicker();
                    break;
                }
                case 3: {
                    profileState.showBirthDatePicker();
                    break;
                }
            }
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        CustomerFormPresenter profileState = this.profileState;
        // profileState != null
        boolean profileStateJavaLangObjectNull = false;

        profileStateJavaLangObjectNull = (profileState) != (null);
        if (profileStateJavaLangObjectNull) {

            // sourceId is not checked, since defaultCheck carries the only checked-change
            // listener; the view and its new state are forwarded unchanged.
            profileState.onPasswordVisibilityChanged(callbackArg_0, callbackArg_1);
        }
    }
}
