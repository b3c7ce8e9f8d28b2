/*
 * Starts the app by applying the stored language, then either follows a target named in the launch
 * extras or fetches the app configuration. loadAppConfig saves the raw response in responseXml and
 * stores the defaults and the guest flag. When the response has a store address, it runs
 * VersionChecker, whose result reaches onCheckResult. An outdated app gets a dialog whose update
 * button opens the store, after which onActivityResult continues, while cancelling the dialog
 * refetches the configuration. Every path that reaches HomeActivity passes responseXml along and
 * finishes this screen.
 */
package com.lorvilia.prestashop_app.activity;

import app.network.RegistrationRequest;
import app.network.StringCallback;
import app.util.PrefsStore;
import app.util.VersionChecker;
import app.api.ApiEndpoints;
import config.FeatureFlags;
import config.AllowedModules;
import constants.IntentKeys;
import auth.NavigationIntents;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.lorvilia.prestashop_app.MobikulApplication;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import java.util.HashMap;

import org.w3c.dom.Document;

/*
 * This activity is the spash screen of the app.
 * */
public class SplashScreenActivity extends BaseActivity implements VersionChecker.VersionCallback {

    /**
     * Both are written in the config callback and read later by onCheckResult, the update button
     * and onActivityResult.
     */
    private String responseXml, storeUrl;


    /*
    Method used to load the app configuration
    * */
    public void loadAppConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("width", String.valueOf(getScreenWidth()));         // phone width

        if (PrefsStore.isLoggedIn(this))
            params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(this)));

        new RegistrationRequest(this, getClass().getName())
                .setEndpoint(ApiEndpoints.APP_CONFIG)
                .setParams(params)
                .setListener(new StringCallback() {
                    @Override
                    public void onResult(String response) {
                        // Kept as the raw string that every route to HomeActivity puts into its
                        // intent.
                        responseXml = response;
                        Document document = getDocument(response);

                        // With IS_RTL set, the server defaults are ignored and the ids set in
                        // onCreate stay in place.
                        if (!FeatureFlags.IS_RTL) {
                            AllowedModules.defaultLanguageId = getValueFromDocument(document, "id_lang_default");
                            AllowedModules.defaultCurrencyId = getValueFromDocument(document, "id_currency_default");
                            String isoCode = getValueFromDocument(document, "iso_lang_default");
                            // The server default language is stored and applied only when App_Data
                            // has no iso_selected entry yet, so an already stored choice is kept.
                            if (!PrefsStore.getPreferences(SplashScreenActivity.this, "App_Data").contains("iso_selected")) {
                                PrefsStore.setIsoSelected(SplashScreenActivity.this, isoCode);
                                setLocale(isoCode);
                            }
                        }

                        storeUrl = getValueFromDocument(document, "play_store_url");

                        String guestCheckout = getValueFromDocument(document, "guest_checkout");

                        // Guest checkout is on only for the text "1".
                        PrefsStore.setGuestEnabled(SplashScreenActivity.this, guestCheckout.equals("1"));

                        // An empty store address skips the version check and goes straight to
                        // HomeActivity.
                        if (!storeUrl.equals("")) {
                            try {
                                if (!FeatureFlags.IS_RTL) {
                                    // getPackageInfo can throw when the package is not found. The
                                    // catch then continues to HomeActivity, so startup does not
                                    // stop here.
                                    String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                    new VersionChecker(SplashScreenActivity.this, storeUrl, currentVersion).execute();
                                } else {
                                    String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                    // In RTL builds a fixed store page replaces the address from
                                    // the response, so the version check and the update button
                                    // both use it.
                                    storeUrl = "https://play.google.com/store/apps/details?id=com.example.storefront";
                                    new VersionChecker(SplashScreenActivity.this, storeUrl, currentVersion).execute();
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                                Intent intent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                                intent.putExtra(IntentKeys.EXTRA_RESPONSE_XML, responseXml);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                            intent.putExtra(IntentKeys.EXTRA_RESPONSE_XML, responseXml);
                            startActivity(intent);
                            finish();
                        }
                    }
                })
                .send();
    }

    /*
     * This method is the callback from the VersionChecker to provide the result of the Version Check for the App Version
     * */
    @Override
    public void onCheckResult(boolean isUptodate) {
        // An up-to-date app goes to HomeActivity with the stored response. An outdated one gets a
        // dialog with only an update button, and cancelling that dialog is the way to go on
        // without updating.
        if (!isUptodate) {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(getResources().getString(R.string.new_version_title))
                    .setPositiveButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(storeUrl));
                            // Request code 1 is not checked. Whatever the store returns,
                            // onActivityResult moves on to HomeActivity.
                            startActivityForResult(intent, 1);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling fetches the configuration again, which reruns the version
                            // check, so an app still reported outdated sees the dialog again.
                            loadAppConfig();
                        }
                    })
                    .create()
                    .show();
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra(IntentKeys.EXTRA_RESPONSE_XML, responseXml);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra(IntentKeys.EXTRA_RESPONSE_XML, responseXml);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        logAppOpen(this);

        // While getIsLang is false in an RTL build, fixed language and currency ids and an ISO
        // code are stored as defaults.
        if (FeatureFlags.IS_RTL && !PrefsStore.getIsLang(this)) {
            AllowedModules.defaultLanguageId = "2";
            AllowedModules.defaultCurrencyId = "3";
            PrefsStore.setLangId(this, "2");
            PrefsStore.setIsoSelected(this, "ar");
        }

        // Applies the stored language before any screen opens. An empty value leaves the locale as
        // it is.
        if (!PrefsStore.getIsoSelected(this).isEmpty()) {
            setLocale(PrefsStore.getIsoSelected(this));
        }

        if (PrefsStore.isLoggedIn(this)) {
            getChatCount();
        }

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // A chat_badge extra opens chat when the user is logged in, or login otherwise. It
            // does not finish this screen, so the type check and config load below still run.
            if (bundle.containsKey("chat_badge")) {
                Intent intent;
                if (PrefsStore.isLoggedIn(this)) {
                    intent = new Intent(this, ((MobikulApplication) getApplicationContext()).getChatActivityClass());
                } else {
                    intent = new Intent(this, ((MobikulApplication) getApplicationContext()).getLoginActivityClass());
                }
                intent.putExtra(IntentKeys.EXTRA_SOURCE, getClass().getSimpleName());
                startActivity(intent);
            }
            if (bundle.containsKey("type")) {
                String type = bundle.getString("type");
                // A known type opens its screen with the id_page and title extras and finishes,
                // skipping loadAppConfig. An unknown or null type falls back to loading the
                // configuration.
                if (type != null) {
                    String idPage = bundle.getString("id_page");
                    String title = bundle.getString("title");

                    Intent intent;
                    switch (type) {
                        case "product":
                            intent = new Intent(this, ((MobikulApplication) getApplication()).getProductActivityClass());
                            intent.putExtra(IntentKeys.EXTRA_SOURCE, getClass().getSimpleName());
                            intent.putExtra(IntentKeys.EXTRA_PRODUCT_ID, idPage);
                            intent.putExtra(IntentKeys.EXTRA_TITLE, title);

                            startActivity(intent);
                            finish();
                            break;

                        case "category":
                            // The category target is built from only the id and the title.
                            Category category = new Category();

                            category.setCatCode(idPage);
                            category.setCatName(title);
                            intent = NavigationIntents.createCatalogIntent(this, category);
                            intent.putExtra(IntentKeys.EXTRA_SOURCE, getClass().getSimpleName());


                            startActivity(intent);
                            finish();
                            break;

                        case "order":
                            intent = new Intent(this, OrderDetailsActivity.class);
                            intent.putExtra(IntentKeys.EXTRA_SOURCE, getClass().getSimpleName());
                            intent.putExtra(IntentKeys.EXTRA_ORDER_ID, idPage);

                            startActivity(intent);
                            finish();
                            break;

                        default:
                            loadAppConfig();
                            break;
                    }
                } else {
                    loadAppConfig();
                }
            } else {
                loadAppConfig();
            }
        } else {
            loadAppConfig();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests built with this class name when the screen stops.
        RegistrationRequest.cancelAll(this, getClass().getName());
    }
}
