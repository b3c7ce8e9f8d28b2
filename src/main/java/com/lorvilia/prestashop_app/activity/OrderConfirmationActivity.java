/*
 * Shows the order-placed screen with a continue-shopping action that returns to HomeActivity with
 * CLEAR_TOP and finishes. The title and subtitle come from the launching intent: an order response
 * XML takes precedence and supplies confirm_message and order_message, and otherwise a plain
 * confirm message string sets only the title. The up button also leaves through the home intent.
 */
package com.lorvilia.prestashop_app.activity;

import app.databinding.HtmlBaseBinding;

import auth.NavigationIntents;

import constants.IntentKeys;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import org.w3c.dom.Document;

public class OrderConfirmationActivity extends BaseActivity {

    HtmlBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_confirmation);
        // The binding's divider view is cast to Toolbar and used as the support action bar.
        setSupportActionBar((Toolbar) binding.divider);
        ActionBar actionBar = getSupportActionBar();
        String title = getResources().getString(R.string.order_placed);
        setActionBar(actionBar, title);
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OrderConfirmationActivity.this, HomeActivity.class).
                        setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

        if (getIntent().getExtras() != null) {
            // Passing null as the default makes a missing key and a stored null take the same
            // branch.
            if (getIntent().getExtras().getString(IntentKeys.KEY_ORDER_RESPONSE, null) != null) {
                @Nullable Document stripeDocument = getDocument(getIntent().getExtras().getString(IntentKeys.KEY_ORDER_RESPONSE));

                if (stripeDocument != null) {
                    // An empty confirm_message keeps the layout's default title, while
                    // order_message is set even when empty.
                    String confirmMessage = getValueFromDocument(stripeDocument, "confirm_message");
                    if (!confirmMessage.isEmpty()) {
                        binding.setTitle(confirmMessage);
                    }
                    binding.setSubtitle(getValueFromDocument(stripeDocument, "order_message"));
                }
            } else if (getIntent().getExtras().getString(IntentKeys.KEY_CONFIRM_MESSAGE, null) != null) {
                String value = getIntent().getExtras().getString(IntentKeys.KEY_CONFIRM_MESSAGE, null);
                if (value != null) {
                    binding.setTitle(value);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up starts the home intent and finishes; since true is not returned here, the event still
        // goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            startActivity(NavigationIntents.createHomeIntent(this));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Has the public (View) signature that an android:onClick attribute requires, and repeats the
     * action button's navigation to HomeActivity with CLEAR_TOP.
     */
    public void onClickContinueShopBtn(View view) {
        Intent intent = new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
