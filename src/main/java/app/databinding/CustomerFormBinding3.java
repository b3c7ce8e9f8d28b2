/*
 * Binds a registration form to a RegistrationConfig held in product and an AccountFormCallback
 * held in address. The setters and the observed Customer set bits in dirtyFlags and request a
 * rebind. executeBindings() takes and clears those bits under the lock, then updates only the
 * views whose bits are set. A full pass, bit 8 from invalidateAll(), also attaches the two click
 * listeners, whose ids reach the callback through _internalCallbackOnClick. The Customer read from
 * the config is registered as local field 0, so its change notifications come back through
 * onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Customer;
import com.lorvilia.prestashop_app.model.RegistrationConfig;

import app.binding.CompoundButtonBindings;
import app.binding.TextViewBindings;
import app.links.AccountFormCallback;
import app.listeners.ClickListener;
import app.util.PrefsStore;

public class CustomerFormBinding3 extends RegistrationFormBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Puts the radio group's id at slot 11 of the 12-entry array that mapBindings returns; the
     * private constructor casts that slot to RadioGroup.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.testing_radio_group, 11);
    }

    // views
    private final ScrollView scrollView;
    private final TextView birthdayLabel;
    private final TextView newsletterLabel;

    private final View.OnClickListener primaryClickListener;
    private final View.OnClickListener secondaryClickListener;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll() replaces it with 8.
     */
    private long dirtyFlags = -1;

    public CustomerFormBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }

    /**
     * Bit 2 lies in mask 10, which drives the visibility block, and in mask 11, which drives the
     * customer texts, so a new config refreshes both.
     */
    @Override
    public void setProduct(RegistrationConfig var) {
        product = var;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Bit 4 is in none of the masks executeBindings() tests (8, 10, 11), so a new callback changes
     * no view. _internalCallbackOnClick reads address at click time, so the new value is used on
     * the next click.
     */
    @Override
    public void setAddress(AccountFormCallback var) {
        address = var;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Id 1 comes from the listener on nameField and opens the date picker; id 2 comes from the
     * listener on submitButton and submits with the clicked view. A null callback makes the click
     * do nothing, and any other id is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int id, View view) {
        switch (id) {
            case 1: {
                final AccountFormCallback callback = address;
                if (callback != null) {
                    callback.showDatePicker();
                }
                break;
            }
            case 2: {
                final AccountFormCallback callback = address;
                if (callback != null) {
                    callback.onSubmit(view);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setter that runs during this pass
        // leaves its bit for the next pass instead of losing it.
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }

        final RegistrationConfig config = product;
        final long initFlags = flags & 8;
        if (initFlags != 0 && initFlags != 0) {
            flags |= PrefsStore.isPrestashopVersion17(getRoot().getContext()) ? 524288L : 262144L;
        }

        int dobVisibility = 0;
        boolean hasCustomer;
        int rootVisibility;
        Customer customer;
        boolean specials;
        boolean newsletter;
        int newsletterVisibility;
        int optionsVisibility;

        // Mask 11 is bit 1 (customer changed), bit 2 (config set) and bit 8 (full pass). Outside
        // it nothing is read and every derived value keeps its default.
        if ((flags & 11) != 0) {
            final long configFlags = flags & 10;
            hasCustomer = true;
            if (configFlags != 0) {
                final boolean newsLetterAvailable;
                final boolean optionsAvailable;
                final boolean dobAvailable;
                // A null config counts as nothing available: the newsletter, options and
                // birth-date views become GONE, and rootVisibility hides the whole scroll view.
                if (config != null) {
                    newsLetterAvailable = config.isNewsLetterAvailable();
                    optionsAvailable = config.isOptionsAvailable();
                    dobAvailable = config.isDOBAvailable();
                } else {
                    newsLetterAvailable = false;
                    optionsAvailable = false;
                    dobAvailable = false;
                }
                if (configFlags != 0) {
                    flags |= newsLetterAvailable ? 32L : 16L;
                }
                if ((flags & 10) != 0) {
                    flags |= optionsAvailable ? 2048L : 1024L;
                }
                if ((flags & 10) != 0) {
                    flags |= dobAvailable ? 131072L : 65536L;
                }
                final boolean configMissing = config == null;
                if ((flags & 10) != 0) {
                    flags |= configMissing ? 512L : 256L;
                }
                newsletterVisibility = newsLetterAvailable ? View.VISIBLE : View.GONE;
                optionsVisibility = optionsAvailable ? View.VISIBLE : View.GONE;
                dobVisibility = dobAvailable ? View.VISIBLE : View.GONE;
                rootVisibility = configMissing ? View.GONE : View.VISIBLE;
            } else {
                // This branch runs only when bit 1 alone is set. These defaults never reach a
                // view, because the visibility block also needs mask 10 and the flags OR-ed in
                // below add neither bit 2 nor bit 8.
                rootVisibility = 0;
                newsletterVisibility = 0;
                optionsVisibility = 0;
                dobVisibility = 0;
            }

            // Registers the config's current customer as local field 0 on every pass inside mask
            // 11, so onFieldChange hears changes to whichever Customer the config holds now.
            customer = config != null ? config.getCustomer() : null;
            updateRegistration(0, customer);
            if (customer == null) {
                hasCustomer = false;
            }
            // Worked value: 2138240 is 0x200000|0x8000|0x2000|0x80, the four bits that gate the
            // getFirstName, getDate, getEmail and getLastName reads. 1069120 sets the four bits
            // one place lower, which gate no read, so those getters are skipped when there is no
            // customer.
            if ((flags & 11) != 0) {
                flags |= hasCustomer ? 2138240L : 1069120L;
            }
            if (customer != null) {
                specials = customer.isSpecials();
                newsletter = customer.isNewsletter();
            } else {
                specials = false;
                newsletter = false;
            }
        } else {
            rootVisibility = 0;
            specials = false;
            newsletter = false;
            newsletterVisibility = 0;
            optionsVisibility = 0;
            hasCustomer = false;
            customer = null;
        }

        // customer fields are only read when their flag bits were set above
        final String firstName = (flags & 0x200000L) != 0 && customer != null ? customer.getFirstName() : null;
        final String date = (flags & 0x8000L) != 0 && customer != null ? customer.getDate() : null;
        final String email = (flags & 0x2000L) != 0 && customer != null ? customer.getEmail() : null;
        final String lastName = (flags & 0x80L) != 0 && customer != null ? customer.getLastName() : null;

        final long customerFlags = flags & 11;
        String lastNameText;
        String firstNameText;
        String dateText;
        String emailText;
        if (customerFlags != 0) {
            // When there is no customer, each field gets an empty string, so the four text views
            // are set to empty text rather than keeping their old values. The null values in the
            // else branch are never applied, because the text block below needs the same mask 11.
            lastNameText = !hasCustomer ? "" : lastName;
            firstNameText = !hasCustomer ? "" : firstName;
            dateText = !hasCustomer ? "" : date;
            emailText = !hasCustomer ? "" : email;
        } else {
            dateText = null;
            lastNameText = null;
            emailText = null;
            firstNameText = null;
        }

        // Only invalidateAll() sets bit 8, so this work runs once per full pass. birthdayLabel and
        // cityField are VISIBLE only when PrefsStore.isPrestashopVersion17 returns true for the
        // root view's context.
        if ((flags & 8) != 0) {
            nameField.setOnClickListener(primaryClickListener);
            birthdayLabel.setVisibility(PrefsStore.isPrestashopVersion17(getRoot().getContext()) ? View.VISIBLE : View.GONE);
            cityField.setVisibility(PrefsStore.isPrestashopVersion17(getRoot().getContext()) ? View.VISIBLE : View.GONE);
            submitButton.setOnClickListener(secondaryClickListener);
        }

        // nameField shows the customer's date, phoneField the first name and zipField the last
        // name. termsBox follows isNewsletter() and newsletterBox follows isSpecials().
        if (customerFlags != 0) {
            TextViewBindings.setTextIfChanged(nameField, dateText);
            TextViewBindings.setTextIfChanged(emailField, emailText);
            TextViewBindings.setTextIfChanged(phoneField, firstNameText);
            TextViewBindings.setTextIfChanged(zipField, lastNameText);
            CompoundButtonBindings.setChecked(termsBox, newsletter);
            CompoundButtonBindings.setChecked(newsletterBox, specials);
        }

        // Mask 10 is bit 2 or bit 8, so a change to the customer alone (bit 1) leaves visibility
        // as it is. nameField and newsletterLabel both follow the date-of-birth flag.
        if ((flags & 10) != 0) {
            this.nameField.setVisibility(dobVisibility);
            scrollView.setVisibility(rootVisibility);
            this.newsletterLabel.setVisibility(dobVisibility);
            this.termsBox.setVisibility(newsletterVisibility);
            newsletterBox.setVisibility(optionsVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Overwrites the flags instead of OR-ing, so pending bits 1, 2 and 4 are dropped. Bit 8 lies
     * in masks 8, 10 and 11, so every branch that depends on product still runs on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }


    /**
     * Only property id 0 marks bit 1 and returns true, which makes ViewDataBinding schedule a
     * rebind. Any other id returns false and marks nothing.
     */
    private boolean onCustomerChanged(Customer var, int n) {
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int n) {
        switch (localFieldId) {
            case 0:
                return onCustomerChanged((Customer) object, n);
        }
        return false;
    }

    /**
     * Receives the array that mapBindings built in the public constructor. Each cast must match
     * the type of the view at that slot, or construction fails with ClassCastException.
     */
    private CustomerFormBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices read here must stay below 12, the count given with viewsWithIds; index 11 is the
        // radio group registered there. The local field count of 1 matches the single field id
        // handled in onFieldChange().
        super(bindingComponent, root, 1
                , (EditText) bindings[7]
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (EditText) bindings[3]
                , (CheckBox) bindings[8]
                , (CheckBox) bindings[9]
                , (EditText) bindings[5]
                , (RadioGroup) bindings[11]
                , (MaterialButton) bindings[10]
        );
        // Clears the tags that mapBindings used while mapping the views; setRootTag(root) below
        // then links the root view to this binding.
        this.nameField.setTag(null);
        this.emailField.setTag(null);

        this.phoneField.setTag(null);
        this.zipField.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.birthdayLabel = (TextView) bindings[4];
        this.birthdayLabel.setTag(null);
        this.newsletterLabel = (TextView) bindings[6];
        this.newsletterLabel.setTag(null);
        this.termsBox.setTag(null);
        this.newsletterBox.setTag(null);
        this.cityField.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        primaryClickListener = new ClickListener(this, 1);
        // Ids 1 and 2 select the _internalCallbackOnClick branches. Both listeners must exist before the invalidateAll() call
        // that follows, since the full pass attaches them.
        secondaryClickListener = new ClickListener(this, 2);
        // invalidate all flags
        invalidateAll();
    }
}
