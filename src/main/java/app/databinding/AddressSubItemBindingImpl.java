/*
 * Fills one address block from an Address. It writes the full name, the street, formatted
 * address2/city/state/zip/country labels and two phone numbers into nine text views under a
 * LinearLayout root, and hides optional fields whose value is an empty string. setAddress stores
 * the value, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings
 * reads and clears the bits, and when either is set it recomputes and applies every text and
 * visibility. No field of the Address itself is observed, so edits inside the object show only
 * after setAddress or invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Address;
import app.binding.TextViewBindings;

public class AddressSubItemBindingImpl extends AddressSubItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout has no includes. Views are located through their
        // binding tags, which the constructor then clears.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView fullNameText;
    @NonNull
    private final TextView addressText;
    @NonNull
    private final TextView address2Text;
    @NonNull
    private final TextView cityText;
    @NonNull
    private final TextView stateText;
    @NonNull
    private final TextView zipText;
    @NonNull
    private final TextView countryText;
    @NonNull
    private final TextView homePhoneText;
    @NonNull
    private final TextView mobilePhoneText;
    private long mDirtyFlags = -1L;

    public AddressSubItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AddressSubItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            );
        this.mDirtyFlags = -1L;
        // Index 0 is the root layout and indices 1 to 9 are the text views in field order.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fullNameText = (TextView) bindings[1];
        this.fullNameText.setTag(null);
        this.addressText = (TextView) bindings[2];
        this.addressText.setTag(null);
        this.address2Text = (TextView) bindings[3];
        this.address2Text.setTag(null);
        this.cityText = (TextView) bindings[4];
        this.cityText.setTag(null);
        this.stateText = (TextView) bindings[5];
        this.stateText.setTag(null);
        this.zipText = (TextView) bindings[6];
        this.zipText.setTag(null);
        this.countryText = (TextView) bindings[7];
        this.countryText.setTag(null);
        this.homePhoneText = (TextView) bindings[8];
        this.homePhoneText.setTag(null);
        this.mobilePhoneText = (TextView) bindings[9];
        this.mobilePhoneText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which lies inside the 0x3 mask. The next
                // pass therefore rebinds all views even if no address was ever set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void setAddress(@Nullable Address Address) {
        this.mAddress = Address;
        synchronized(this) {
            // Bit 0x1 alone satisfies the 0x3 mask. A null address is accepted and leads to null
            // strings on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a concurrent setAddress from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Address address = mAddress;
        String addressMobilePh = null;
        String addressAddress = null;
        String addressHomePh = null;
        String addressAddress2 = null;
        String addressCountry = null;
        String addressCity = null;
        String addressLastname = null;
        String addressZip = null;
        String addressState = null;
        String addressFirstname = null;
        String fullName = null;
        String address2Label = null;
        String countryLabel = null;
        String cityLabel = null;
        String zipLabel = null;
        String stateLabel = null;
        boolean mobilePhEmpty = false;
        boolean homePhEmpty = false;
        boolean address2Empty = false;
        boolean countryEmpty = false;
        boolean cityEmpty = false;
        boolean zipEmpty = false;
        boolean stateEmpty = false;
        int mobilePhVisibility = 0;
        int homePhVisibility = 0;
        int address2Visibility = 0;
        int countryVisibility = 0;
        int cityVisibility = 0;
        int zipVisibility = 0;
        int stateVisibility = 0;

        // All computation below runs only when an address change or a full invalidation is
        // pending. Otherwise no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null address every string stays null and every emptiness flag stays
                // false, so every optional view stays visible.
                if (address != null) {
                    // read address.mobilePh
                    addressMobilePh = address.getMobilePh();
                    // read address.address
                    addressAddress = address.getAddress();
                    // read address.homePh
                    addressHomePh = address.getHomePh();
                    // read address.address2
                    addressAddress2 = address.getAddress2();
                    // read address.country
                    addressCountry = address.getCountry();
                    // read address.city
                    addressCity = address.getCity();
                    // read address.lastname
                    addressLastname = address.getLastname();
                    // read address.zip
                    addressZip = address.getZip();
                    // read address.state
                    addressState = address.getState();
                    // read address.firstname
                    addressFirstname = address.getFirstname();
                }

                // read address.mobilePh.equals("")
                mobilePhEmpty = (addressMobilePh != null) ? addressMobilePh.equals("") : false;
            // The emptiness test is true only for the empty string, and a null phone counts as
            // present. For example, "" gives mobilePhEmpty true and GONE, while null gives
            // VISIBLE.
            if((dirtyFlags & 0x3L) != 0) {
                if(mobilePhEmpty) {
                        // Each checked field gets a pair of bits in the local copy, here 0x800 for
                        // empty and 0x400 otherwise. These bits are set only in the local copy and
                        // never written back to mDirtyFlags.
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read address.homePh.equals("")
                homePhEmpty = (addressHomePh != null) ? addressHomePh.equals("") : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(homePhEmpty) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                // formatted labels, each read from its own view's resources
                address2Label = this.address2Text.getResources().getString(2131951746, addressAddress2);
                // Country, city and state share the format resource used for address2, while zip
                // uses a different one. Each passes its raw value as the single format argument.
                countryLabel = this.countryText.getResources().getString(2131951746, addressCountry);
                cityLabel = this.cityText.getResources().getString(2131951746, addressCity);
                zipLabel = this.zipText.getResources().getString(2131951869, addressZip);
                stateLabel = this.stateText.getResources().getString(2131951746, addressState);
                // Plain concatenation with one space: firstname "A" and lastname "B" give "A B".
                // Java string concatenation turns a null part into the text "null".
                fullName = addressFirstname + " " + addressLastname;

                // read address.address2.equals("")
                address2Empty = (addressAddress2 != null) ? addressAddress2.equals("") : false;
            // address2 gets bit 0x8 when empty and 0x4 otherwise. The same pairs follow for
            // country, city, zip and state.
            if((dirtyFlags & 0x3L) != 0) {
                if(address2Empty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read address.country.equals("")
                countryEmpty = (addressCountry != null) ? addressCountry.equals("") : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(countryEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read address.city.equals("")
                cityEmpty = (addressCity != null) ? addressCity.equals("") : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(cityEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // read address.zip.equals("")
                zipEmpty = (addressZip != null) ? addressZip.equals("") : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(zipEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read address.state.equals("")
                stateEmpty = (addressState != null) ? addressState.equals("") : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(stateEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // Each optional view is GONE only when its value is empty. The full name and the
                // street line have no visibility rule here.
                mobilePhVisibility = mobilePhEmpty ? View.GONE : View.VISIBLE;
                homePhVisibility = homePhEmpty ? View.GONE : View.VISIBLE;
                cityVisibility = cityEmpty ? View.GONE : View.VISIBLE;
                zipVisibility = zipEmpty ? View.GONE : View.VISIBLE;
                stateVisibility = stateEmpty ? View.GONE : View.VISIBLE;
                address2Visibility = address2Empty ? View.GONE : View.VISIBLE;
                countryVisibility = countryEmpty ? View.GONE : View.VISIBLE;
        }

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Texts go through TextViewBindings.setTextIfChanged and visibilities are set
            // directly. A hidden view still receives its text.
            TextViewBindings.setTextIfChanged(this.fullNameText, fullName);
            TextViewBindings.setTextIfChanged(this.addressText, addressAddress);
            TextViewBindings.setTextIfChanged(this.address2Text, address2Label);
            this.address2Text.setVisibility(address2Visibility);
            TextViewBindings.setTextIfChanged(this.cityText, cityLabel);
            this.cityText.setVisibility(cityVisibility);
            TextViewBindings.setTextIfChanged(this.stateText, stateLabel);
            this.stateText.setVisibility(stateVisibility);
            TextViewBindings.setTextIfChanged(this.zipText, zipLabel);
            this.zipText.setVisibility(zipVisibility);
            TextViewBindings.setTextIfChanged(this.countryText, countryLabel);
            this.countryText.setVisibility(countryVisibility);
            TextViewBindings.setTextIfChanged(this.homePhoneText, addressHomePh);
            this.homePhoneText.setVisibility(homePhVisibility);
            TextViewBindings.setTextIfChanged(this.mobilePhoneText, addressMobilePh);
            this.mobilePhoneText.setVisibility(mobilePhVisibility);
        }
    }
}
