/*
 * Hosts a payment page in a WebView and reports the outcome to the caller through the activity
 * result. onCreate loads the opening_url extra with JavaScript, DOM storage and cookies enabled
 * and caching turned off. The nested client checks each navigation: a URL containing "id_order"
 * finishes with RESULT_OK and the order id, next cart id and confirmation message, and one
 * containing "error_message" finishes with RESULT_CANCELED and that URL. An SSL error cancels the
 * load and shows a dialog that ends with RESULT_CANCELED. orderId and nextCartId are shared by the
 * client and onBackPressed.
 */
package com.lorvilia.prestashop_app.activity;

import app.databinding.WebPageBinding2;

import com.lorvilia.prestashop_app.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

public class PaymentWebViewActivity extends AppCompatActivity {
    Intent intent;
    WebPageBinding2 binding;
    boolean canNavigateBack = true;
    String openingUrl = "", confirmMessage = "", orderId = "";
    /**
     * Starts at "0", so a success result carries "0" as next_id_cart when the URL has no such
     * parameter.
     */
    String nextCartId = "0";

    @Override
    public void onBackPressed() {
        // With no order id recorded, no result is set, so the caller receives the default
        // RESULT_CANCELED with no data.
        if (canNavigateBack) {
            // Pass a received order back to the caller. The result is set before finishing, since
            // finish hands over the result that is set at that moment.
            if (!orderId.isEmpty()) {
                Intent intent = new Intent();
                intent.putExtra("id_order", orderId);
                if (!nextCartId.isEmpty()) {
                    intent.putExtra("next_id_cart", nextCartId);
                }
                setResult(RESULT_OK, intent);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, 2131558442);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            TextView textView = new TextView(getApplicationContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setText(2131951674);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(textView);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        intent = getIntent();
        openingUrl = getIntent().getStringExtra("opening_url");
        // Clearing the cache here, together with LOAD_NO_CACHE, makes each visit fetch fresh
        // pages.
        binding.webView.clearCache(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookies are accepted only for this WebView, so cookies set by pages from
        // other domains during the payment flow are kept.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true);

        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        binding.webView.setWebViewClient(new PaymentWebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient());

        binding.webView.loadUrl(openingUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class PaymentWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the progress bar that onPageStarted showed, so it stays visible for the whole
            // loading time of each page.
            binding.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            error.toString();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load is refused at once. The dialog's only button ends the activity with
            // RESULT_CANCELED and an empty result_url.
            handler.cancel();
            AlertDialog.Builder builder = new AlertDialog.Builder(PaymentWebViewActivity.this);
            builder.setMessage(getString(2131952231));
            builder.setNegativeButton(getString(2131951701), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                    Intent intent = new Intent();
                    intent.putExtra("result_url", "");
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The success check comes first, so a URL containing both "id_order" and
            // "error_message" counts as success. contains matches the text anywhere in the URL;
            // for example, ".../confirm?id_order=42&next_id_cart=57" sets orderId to 42 and
            // nextCartId to 57, and confirmMessage stays "". If the text matches but the parameter
            // is absent, orderId keeps its previous value, which starts as "".
            Uri uri = Uri.parse(url);
            // For Success
            if (url.contains("id_order")) {
                String orderIdParam = uri.getQueryParameter("id_order");
                if (orderIdParam != null) {
                    orderId = orderIdParam;
                }
                if (uri.getQueryParameter("next_id_cart") != null) {
                    nextCartId = uri.getQueryParameter("next_id_cart");
                }
                if (uri.getQueryParameter("confirm_message") != null) {
                    confirmMessage = uri.getQueryParameter("confirm_message");
                }
                Intent intent = new Intent();
                intent.putExtra("id_order", orderId);
                intent.putExtra("next_id_cart", nextCartId);
                intent.putExtra("order_message", confirmMessage);
                setResult(RESULT_OK, intent);
                finish();
                // Returning true stops the WebView from loading the success URL, since the
                // activity is finishing.
                return true;
            }

            // For Error
            else if (url.contains("error_message")) {
                Intent intent = new Intent();
                intent.putExtra("result_url", url);
                setResult(RESULT_CANCELED, intent);
                finish();
                return true;
            }
            // Any other URL is left for the WebView to load normally.
            return false;
        }
    }
}
