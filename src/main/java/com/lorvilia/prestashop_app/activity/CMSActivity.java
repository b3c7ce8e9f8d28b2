/*
 * onCreate sets the title from the page number, then asks the CMS endpoint for that same number as
 * id_cms. showPage fills the text when the answer arrives, and onStop cancels whatever is still
 * pending under this class's tag. The progress bar is hidden only in showPage.
 */
package com.lorvilia.prestashop_app.activity;

import app.api.ApiEndpoints;
import app.network.RegistrationRequest;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * Shows one CMS page of the store. The drawer names the page with the "parent" extra: 1 about,
 * 2 customer service, 3 terms and conditions, 4 privacy policy.
 */
public class CMSActivity extends BaseActivity {

    private TextView contentView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms);
        contentView = findViewById(R.id.cms_content);
        progressBar = findViewById(R.id.cms_progress);

        // Without the extra the page is 1. Any number outside 2 to 4 gets the about title but is
        // still sent as id_cms: 7 asks the store for page 7.
        int page = getIntent().getIntExtra("parent", 1);
        switch (page) {
            case 2:
                setActionBar(getSupportActionBar(), R.string.drawer_customer_service);
                break;
            case 3:
                setActionBar(getSupportActionBar(), R.string.drawer_terms_conditions);
                break;
            case 4:
                setActionBar(getSupportActionBar(), R.string.drawer_privacy_policy);
                break;
            default:
                setActionBar(getSupportActionBar(), R.string.drawer_about_us);
                break;
        }

        // The drawer's numbering therefore has to match the store's CMS page ids.
        HashMap<String, String> params = new HashMap<>();
        params.put("id_cms", String.valueOf(page));
        // The class name is the tag, and onStop cancels by the same tag.
        new RegistrationRequest(this, getClass().getName())
                .setEndpoint(ApiEndpoints.CMS)
                .setParams(params)
                .setListener(this::showPage)
                .send();
    }

    /**
     * An empty content, or "0", means the store has no such page.
     */
    private void showPage(String response) {
        // Hidden first, so the spinner goes away even when the answer cannot be parsed.
        progressBar.setVisibility(View.GONE);
        Document document = getDocument(response);
        // An unparsable answer (a null document) is treated like an empty page.
        String content = document == null ? "" : getValueFromDocument(document, "content");
        if (content.isEmpty() || content.equals("0")) {
            contentView.setText(R.string.content_not_available);
        } else {
            // Renders the page's HTML markup as styled text.
            contentView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests sent under this class name, so pending ones are dropped when the screen
        // stops.
        RegistrationRequest.cancelAll(this, getClass().getName());
    }
}
