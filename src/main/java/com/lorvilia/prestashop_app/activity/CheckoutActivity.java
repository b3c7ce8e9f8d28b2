/*
 * Runs a checkout flow whose steps are fragments kept on the fragment back stack, with a row of
 * step icons and check marks showing progress. onCreate builds a custom toolbar title and reads a
 * delivery address id from the launching intent. On a fresh start it adds either an address step
 * for logged-in users or a personal info step for guests. Back presses and the address, shipping
 * and review handlers pop entries based on stack depth and login state, then reset the icons to
 * match. The terms handler fetches content and shows it as HTML in a dialog, and onStop cancels
 * requests tagged with this class name.
 */
package com.lorvilia.prestashop_app.activity;

import app.account.CheckoutAddressFragment;
import app.account.PersonalInfoFragment;

import app.network.ProgressDialogHelper;
import app.network.RegistrationRequest;
import app.network.StringCallback;

import app.api.ApiEndpoints;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import org.w3c.dom.Document;

import app.util.PrefsStore;

public class CheckoutActivity extends BaseActivity {

    /**
     * The four step icons switch between their drawables and their clickable state as the user
     * moves back through steps, while the three check views get checked_icon when a step is shown
     * as done.
     */
    ImageView firstStepIcon;
    ImageView secondStepIcon;
    ImageView thirdStepIcon;
    ImageView fourthStepIcon;
    ImageView firstStepCheck;
    ImageView secondStepCheck;
    ImageView thirdStepCheck;
    String deliveryAddressId = "0";
    /**
     * Nothing in this class reassigns this, so both first-step fragments always receive "0" as the
     * invoice address.
     */
    String invoiceAddressId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is a plain TextView shown as the action bar's custom view, so its text,
            // colour and 15sp size come from here and not from the theme.
            TextView mTitleTextView = new TextView(getApplicationContext());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            mTitleTextView.setLayoutParams(params);
            mTitleTextView.setText(getResources().getString(R.string.title_activity_checkout));
            mTitleTextView.setTextColor(Color.BLACK);
            mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Setting the options to DISPLAY_SHOW_CUSTOM alone clears the other display flags, so
            // the up arrow has to be re-enabled afterwards, which the later
            // setDisplayHomeAsUpEnabled call does.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(mTitleTextView);
            // setElevation takes pixels, so this gives an elevation of 5 px.
            actionBar.setElevation(Float.parseFloat("5"));
            //to set back button
            actionBar.setHomeAsUpIndicator(R.drawable.back);
            actionBar.setDisplayHomeAsUpEnabled(true);

        }
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Extras without "id_address_delivery" (e.g. after registering) keep the "0" default,
            // which the address step reads as "none chosen yet".
            deliveryAddressId = bundle.getString("id_address_delivery", deliveryAddressId);
        }

        // The views are looked up before the saved-state return below, so the click and back
        // handlers also have them after the screen is recreated.
        firstStepIcon = findViewById(R.id.first_step_icon);
        secondStepIcon = findViewById(R.id.second_step_icon);
        thirdStepIcon = findViewById(R.id.third_step_icon);
        fourthStepIcon = findViewById(R.id.fourth_step_icon);

        firstStepCheck = findViewById(R.id.first_icon_check);
        secondStepCheck = findViewById(R.id.second_icon_check);
        thirdStepCheck = findViewById(R.id.third_icon_check);

        // A recreated screen gets its steps back from the fragment manager.
        if (savedInstanceState != null) {
            return;
        }
        // Logged-in users start at the address step in the activity_checkout container. Guests
        // start with personal info in f_account_control_panel, tagged "account" so onBackPressed
        // can find it again.
        if (PrefsStore.isLoggedIn(this)) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("delivery_address", deliveryAddressId);
            bundle1.putString("invoice_address", invoiceAddressId);
            Fragment f = new CheckoutAddressFragment();
            f.setArguments(bundle1);

            // Adding the first step to the back stack makes it entry 1, so a back press at count 1
            // finishes the activity instead of popping to an empty container.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.activity_checkout, f, "address").addToBackStack("stack").commit();
        } else {
            Bundle bundle2 = new Bundle();
            bundle2.putString("delivery_address", deliveryAddressId);
            bundle2.putString("invoice_address", invoiceAddressId);
            Fragment f = new PersonalInfoFragment();
            f.setArguments(bundle2);
            getSupportFragmentManager().beginTransaction().add(R.id.f_account_control_panel, f, "account").addToBackStack("stack").commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated here; returning true still lets the menu, and with it the
        // toolbar's up arrow, be shown.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, so it follows the same count-based
            // step logic as the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Pops one entry and applies the same icon state as a back press from the review step
     * (logged-in count 4, guest count 5).
     */
    public void onClickReview(View view) {
        getSupportFragmentManager().popBackStack();

        secondStepIcon.setClickable(false);
        fourthStepIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.review_true_icon));
        thirdStepCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.checked_icon, null));
    }

    /**
     * Guest counts run one higher than logged-in counts for the same step, so logged-in cases 2 to
     * 4 match guest cases 3 to 5. Each case resets the step icons for that count before calling
     * popBackStack(). Counts outside the handled range go to the default back handling.
     */
    @Override
    public void onBackPressed() {
        // The count is read once before any pop, and popBackStack is asynchronous, so the switch
        // always sees the depth from before this press.
        final int count = getSupportFragmentManager().getBackStackEntryCount();

        if (PrefsStore.isLoggedIn(this)) {
            switch (count) {
                case 1:
                    finish();
                    break;
                case 2:
                    firstStepIcon.setClickable(false);
                    thirdStepIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.address_true_icon));
                    firstStepCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.checked_icon, null));
                    getSupportFragmentManager().popBackStack();
                    break;
                case 3:
                    thirdStepIcon.setClickable(false);
                    secondStepIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.delivery_true_icon));
                    secondStepCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.checked_icon, null));
                    getSupportFragmentManager().popBackStack();
                    break;
                case 4:
                    secondStepIcon.setClickable(false);
                    fourthStepIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.review_true_icon));
                    thirdStepCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.checked_icon, null));
                    getSupportFragmentManager().popBackStack();
                    break;
                default:
                    super.onBackPressed();
            }
        } else {
            switch (count) {
                case 1:
                    finish();
                    break;
                case 2:
                    // show() makes the personal info fragment visible again before its covering
                    // entry is popped; both operations are queued in that order.
                    Fragment f = getSupportFragmentManager().findFragmentByTag("account");
                    getSupportFragmentManager().beginTransaction().show(f).commit();
                    getSupportFragmentManager().popBackStack();
                    break;
                case 3:
                    firstStepIcon.setClickable(false);
                    thirdStepIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.address_true_icon));
                    firstStepCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.checked_icon, null));
                    getSupportFragmentManager().popBackStack();
                    break;
                case 4:
                    thirdStepIcon.setClickable(false);
                    secondStepIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.delivery_true_icon));
                    secondStepCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.checked_icon, null));
                    getSupportFragmentManager().popBackStack();
                    break;
                case 5:
                    secondStepIcon.setClickable(false);
                    fourthStepIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.review_true_icon));
                    thirdStepCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.checked_icon, null));
                    getSupportFragmentManager().popBackStack();
                    break;
                default:
                    super.onBackPressed();
            }
        }
    }

    /**
     * Shows the progress dialog, then sends a request to the terms endpoint tagged with this class
     * name, the tag onStop cancels by.
     */
    public void ViewTermsAndConditions(View view) {
        ProgressDialogHelper.showProgress(CheckoutActivity.this);

        new RegistrationRequest(this, getClass().getName()).setEndpoint(ApiEndpoints.TERMS_AND_CONDITIONS).setListener(new StringCallback() {
            @Override
            public void onResult(String response) {
                Document document = CheckoutActivity.this.getDocument(response);
                try {
                    // The text "0" in the first content element means there is nothing to show, so
                    // the else branch shows a toast. If no content element exists, item(0) returns
                    // null and the exception is handled by the catch, which still dismisses the
                    // progress dialog.
                    if (!document.getElementsByTagName("content").item(0).getTextContent().equals("0")) {
                        CheckoutActivity.this.showHtmlDialog(document.getElementsByTagName("content").item(0).getTextContent());
                        ProgressDialogHelper.dismissProgress();
                    } else
                        Toast.makeText(getApplicationContext(), getString(R.string.content_not_available), Toast.LENGTH_LONG).show();
                    // This runs after either branch, because the unbraced else covers only the
                    // toast.
                    ProgressDialogHelper.dismissProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressDialogHelper.dismissProgress();
                }
            }
        }).send();
    }

    /**
     * Wraps a WebView in a vertical LinearLayout and shows it in an AlertDialog with no buttons,
     * so the dialog is closed by back or by tapping outside.
     */
    public void showHtmlDialog(String content) {
        LinearLayout lnrLayout = new LinearLayout(this);
        lnrLayout.setOrientation(LinearLayout.VERTICAL);
        WebView wbTncDetails = new WebView(this);
        wbTncDetails.loadDataWithBaseURL("", content, "text/html", "utf-8", "");

        lnrLayout.addView(wbTncDetails);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(lnrLayout);
        alert.show();
    }

    /**
     * Pops back to the address step. For example, a logged-in count of 4 gives 3 pops and leaves
     * one entry, while a guest count of 5 gives 3 pops and leaves personal info plus address. A
     * guest count of 1 gives -1 pops, so the loop is skipped.
     */
    public void onClickAddress(View view) {
        final int count = getSupportFragmentManager().getBackStackEntryCount();

        if (count != 0) {
            int popTime;
            // Guests have the personal info step as an extra entry on the back stack
            if (PrefsStore.isLoggedIn(this))
                popTime = count - 1;
            else
                popTime = count - 2;
            for (int i = 0; i < popTime; ++i) {
                getSupportFragmentManager()
                        .popBackStack();
            }
            // Once the address step is current again, the shipping and review icons are made
            // unclickable and every step's drawable and check mark are restored.
            firstStepIcon.setClickable(false);
            thirdStepIcon.setClickable(false);
            thirdStepIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.address_true_icon));
            firstStepCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.checked_icon, null));
            secondStepIcon.setClickable(false);
            secondStepIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.delivery_true_icon));
            secondStepCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.checked_icon, null));
            fourthStepIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.review_true_icon));
            thirdStepCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.checked_icon, null));
        }
    }

    /**
     * Pops back to the shipping step, which leaves 2 entries for a logged-in user and 3 for a
     * guest when the stack was deeper.
     */
    public void onClickShipping(View view) {
        final int count = getSupportFragmentManager().getBackStackEntryCount();

        if (count != 0) {
            // The offset is 2 for a logged-in user and 3 for a guest, so a logged-in count of 4
            // gives 2 calls. Counts at or below the offset skip the loop.
            int popTime;
            // Guests have the personal info step as an extra entry on the back stack
            if (PrefsStore.isLoggedIn(this))
                popTime = count - 2;
            else
                popTime = count - 3;
            for (int i = 0; i < popTime; ++i) {
                getSupportFragmentManager()
                        .popBackStack();
            }
            // Only the shipping and review icons are reset here, since the address step stays
            // behind the shipping step on the stack.
            thirdStepIcon.setClickable(false);
            secondStepIcon.setClickable(false);
            secondStepIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.delivery_true_icon));
            secondStepCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.checked_icon, null));
            fourthStepIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.review_true_icon));
            thirdStepCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.checked_icon, null));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses the same class-name tag given to RegistrationRequest in ViewTermsAndConditions, so
        // cancelAll targets the requests this screen started.
        RegistrationRequest.cancelAll(this, getClass().getName());
    }
}
