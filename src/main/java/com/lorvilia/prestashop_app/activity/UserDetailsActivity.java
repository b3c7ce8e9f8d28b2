/*
 * Shows one account screen chosen by an integer screen type from the launching intent's extras.
 * Most types add a fragment to the container, while a few start another activity and finish this
 * one. Both onCreate and onNewIntent run showFragment. During onCreate a restoring flag is set
 * when saved state exists, so the fragment is not added a second time over the one the fragment
 * manager restores. The added fragment is tagged "start", and activity and permission results are
 * forwarded to whatever fragment holds that tag. Back and the toolbar home button pop the back
 * stack, and the activity finishes once one entry or fewer remain.
 */
package com.lorvilia.prestashop_app.activity;

import app.account.AddressEditFragment;
import app.account.AddressListFragment;
import app.account.CreditSlipsFragment;
import app.account.CustomerDetailFragment;
import app.account.InvoiceListFragment;
import app.account.ReturnsFragment;
import app.account.VoucherFragment;
import app.account.WishlistListFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.util.PrefsStore;

import com.lorvilia.prestashop_app.MobikulApplication;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import java.io.Serializable;

import constants.IntentKeys;

public class UserDetailsActivity extends BaseActivity {
    /**
     * The fragment chosen by the latest showFragment call; the cases that start another activity
     * or finish leave it unchanged.
     */
    Fragment    fragment;
    /**
     * Keeps its previous value when the intent has no extras, so a first launch without extras
     * stays at 0 and opens the wishlist.
     */
    int         screenType;
    /**
     * Starts false and is only overwritten when the current extras carry the key, so a new intent
     * without it keeps the earlier value.
     */
    private boolean editable;
    /**
     * True only while onCreate runs showFragment with non-null saved state.
     */
    private boolean restoring;


    /**
     * Reads the extras, resolves the seller id (extra first, then the stored preference) and the
     * seller name (empty when absent), then picks the screen. Each fragment case sets the toolbar
     * title and passes only the arguments that fragment uses.
     */
    private void showFragment() {
        Bundle extras = getIntent().getExtras();
        String        customerId    = null;
        int sellerId = 0;
        String sellerName = "";
        if (extras != null) {
            screenType = extras.getInt(IntentKeys.SCREEN_TYPE);
            customerId = extras.getString(IntentKeys.CUSTOMER_ID);
            if (extras.containsKey(IntentKeys.EDITABLE))
                editable = extras.getBoolean(IntentKeys.EDITABLE);
            if (extras.containsKey(IntentKeys.SELLER_ID))
                sellerId = extras.getInt(IntentKeys.SELLER_ID);
            else sellerId = PrefsStore.getSellerId(this);
            if (extras.containsKey(IntentKeys.SELLER_NAME))
                sellerName = extras.getString(IntentKeys.SELLER_NAME);
            else
                sellerName = "";
        } else {
            sellerId = PrefsStore.getSellerId(this);
        }
        Bundle bundle = new Bundle();
        // the screen type picks the fragment to show or the activity to open instead
        switch (screenType) {
            case 8:
                fragment = new VoucherFragment();
                setActionBar(getSupportActionBar(), getResources().getString(R.string.voucher));
                bundle.putBoolean(IntentKeys.EDITABLE,editable);
                fragment.setArguments(bundle);
                break;
            case 4:
                // The orders fragment comes from the application object and gets no arguments from
                // here.
                fragment = ((MobikulApplication) getApplication()).getOrdersFragment();
                setActionBar(getSupportActionBar(), getResources().getString(R.string.orders));
                break;
            case 5:
                fragment = new ReturnsFragment();
                setActionBar(getSupportActionBar(), getResources().getString(R.string.returns));
                break;
            case 6:
                fragment = new CreditSlipsFragment();
                setActionBar(getSupportActionBar(), getResources().getString(R.string.credit_slips));
                break;
            case 1:
                fragment = new AddressListFragment();
                setActionBar(getSupportActionBar(), getResources().getString(R.string.addresses));
                bundle.putBoolean(IntentKeys.EDITABLE,editable);
                fragment.setArguments(bundle);
                break;
            case -1:
                // Edits one address: the "address" extra is passed through as a Serializable only
                // when present, along with the editable flag.
                fragment = new AddressEditFragment();
                setActionBar(getSupportActionBar(), getResources().getString(R.string.addresses));
                bundle.putBoolean(IntentKeys.EDITABLE,editable);;
                if(getIntent().getExtras().containsKey("address"))
                  bundle.putSerializable("address",(Serializable) getIntent().getExtras().get("address"));
                bundle.putBoolean(IntentKeys.EDITABLE,editable);
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = new InvoiceListFragment();
                setActionBar(getSupportActionBar(), getResources().getString(R.string.invoices));
                break;
            case 14:
                // Hands off to the personal-data screen and forwards the accessData string when
                // there is one. It then finishes and returns before the fragment transaction, so
                // this activity leaves nothing on the stack.
                Intent intent = new Intent(this, UserPersonalDataActivity.class);
                if (extras!=null && getIntent().hasExtra("accessData"))
                 intent.putExtra("accessData",getIntent().getStringExtra("accessData"));
                setActionBar(getSupportActionBar(), "test");
                startActivity(intent);
                finish();
                return;
            case 9:
                fragment = ((MobikulApplication)getApplication()).getSellerListFragment();
                setActionBar(getSupportActionBar(), getResources().getString(R.string.seller));
                // Both seller values are resolved at the top of the method, so the id may come
                // from the stored preference rather than the intent.
                bundle.putInt(IntentKeys.SELLER_ID, sellerId);
                bundle.putString(IntentKeys.SELLER_NAME, sellerName);
                fragment.setArguments(bundle);
                break;
            case 10:
                // The seller catalog activity class is supplied by the application object; only
                // the seller id is forwarded before this activity finishes.
                Intent sellerIntent = new Intent(this, ((MobikulApplication)getApplication()).getSellerCatalogActivityClass());
                setActionBar(getSupportActionBar(), getResources().getString(R.string.seller_catalog));
                sellerIntent.putExtra(IntentKeys.SELLER_ID, sellerId);
                startActivity(sellerIntent);
                finish();
                return;
            case 12:
                fragment = ((MobikulApplication)getApplication()).getSellerProfileFragment();
                setActionBar(getSupportActionBar(), getResources().getString(R.string.about_seller));
                break;
            case 0:
                fragment = new WishlistListFragment();
                setActionBar(getSupportActionBar(), getResources().getString(R.string.wishList));
                break;
            case 13:
                fragment = ((MobikulApplication)getApplication()).getCustomerDesignerFragment();
                setActionBar(getSupportActionBar(), getResources().getString(R.string.customer_designer));
                break;
            case 7:
                fragment = new CustomerDetailFragment();
                setActionBar(getSupportActionBar(), getResources().getString(R.string.your_account));
                bundle.putString(IntentKeys.CUSTOMER_ID, customerId);
                fragment.setArguments(bundle);
                break;
            default:
                // An unrecognised screen type closes the activity without adding any fragment.
                finish();
                return;
        }
        // adds the fragment under the "start" tag and puts it on the back stack
        if (!restoring)
            getSupportFragmentManager().beginTransaction().add(R.id.fl_user_details_activity_container, fragment, "start").addToBackStack("stack").commit();

    }

    /**
     * Passes the result on to the fragment tagged "start", if one is attached.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment            topFragment         = getSupportFragmentManager().findFragmentByTag("start");
        if (topFragment != null) {
            topFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The fragment added by showFragment is itself one back-stack entry, so at a count of 1
     * popping would leave an empty container and the activity finishes instead. After onNewIntent
     * adds a second fragment the count is 2, and back pops back to the first fragment.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Set before showFragment so that a recreated activity skips the add transaction and keeps
        // the restored fragment.
        restoring = savedInstanceState != null;
        showFragment();
        // Cleared so that later onNewIntent calls add their fragment normally.
        restoring = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that showFragment reads the new extras instead of the
        // original ones.
        setIntent(intent);
        showFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button follows the same back-stack rule as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Forwards permission results to the "start" fragment in the same way as activity results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment            topFragment         = getSupportFragmentManager().findFragmentByTag("start");
        if (topFragment != null) {
            topFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
