/*
 * Builds the registration screen from a server description of which fields to show. onCreate
 * inflates the binding, attaches a RegistrationForm listener with the optional checkout flag, then
 * calls loadRegisterForm. That method's callback turns the XML into a RegistrationConfig and adds
 * gender radio buttons through buildGenderOptions. When consent HTML is present, it shows that
 * text with links that open in a dialog through ConsentLinkSpan.
 */
package com.lorvilia.prestashop_app.activity;

import app.databinding.RegistrationFormBinding2;

import app.links.RegistrationForm;

import app.network.RegistrationRequest;
import app.network.StringCallback;
import app.api.ApiEndpoints;
import constants.IntentKeys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.RegistrationConfig;

import java.util.LinkedHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RegisterActivity extends DrawerActivity {

    private RegistrationFormBinding2 binding;

    private void loadRegisterForm() {
        new RegistrationRequest(this, getClass().getName())
                .setEndpoint(ApiEndpoints.REGISTER_FORM)
                .setListener(new StringCallback() {
                    @Override
                    public void onResult(String response) {
                        Document document = getDocument(response);

                        if (document != null) {
                            RegistrationConfig config = new RegistrationConfig();
                            config.setCustomer(null);
                            config.setGenderList(buildGenderOptions(document));
                            // Each display flag is true only for the exact text "1". Any other
                            // value, including an empty one, counts as false.
                            config.setDOBAvailable(getValueFromDocument(document, "display_dob_field").equals("1"));
                            config.setOptionsAvailable(getValueFromDocument(document, "display_optin_field").equals("1"));
                            config.setNewsLetterAvailable(getValueFromDocument(document, "display_newsletter_field").equals("1"));
                            config.setConsentBox(getValueFromDocument(document, "consent_box"));

                            binding.setCustomer(config);
                            // The consent checkbox keeps its layout state unless the server sends
                            // non-empty consent text.
                            if (config.getConsentBox() != null && !config.getConsentBox().equals("")) {
                                binding.consentCheckBox.setVisibility(View.VISIBLE);
                                SpannableString spannableString = new SpannableString(Html.fromHtml(config.getConsentBox()));
                                // Linkify adds spans for bare web addresses on top of the anchors
                                // produced by Html.fromHtml, so the loop replaces both kinds.
                                Linkify.addLinks(spannableString, Linkify.WEB_URLS);
                                URLSpan[] urlSpans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
                                for (URLSpan span : urlSpans) {
                                    // Start and end are read from the old span before removeSpan,
                                    // since a removed span no longer reports its position. The new
                                    // span opens the link in a dialog instead of the default URL
                                    // handling.
                                    spannableString.setSpan(new ConsentLinkSpan(span.getURL()), spannableString.getSpanStart(span), spannableString.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.removeSpan(span);
                                }
                                // Without LinkMovementMethod the TextView does not pass taps to
                                // the spans.
                                binding.consentCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
                                binding.consentCheckBox.setText(spannableString, TextView.BufferType.SPANNABLE);
                            }
                        }
                        // Hidden whether or not a document was parsed, so a bad response leaves
                        // the form as it was inflated.
                        mainProgressBar.setVisibility(View.GONE);
                    }
                })
                .send();
    }

    /**
     * Returns gender id to name in server order. It also appends one radio button per gender,
     * tagged with its id, so each call adds the buttons again.
     */
    private LinkedHashMap<String, String> buildGenderOptions(Document document) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        NodeList nodeList = document.getElementsByTagName("gender");

        if (nodeList.getLength() > 0) {
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element element = (Element) nodeList.item(i);
                // A gender element lacking an id or name makes item(0) null and throws.
                map.put(element.getElementsByTagName("id").item(0).getTextContent(), element.getElementsByTagName("name").item(0).getTextContent());
                RadioButton radioButton = new RadioButton(this);
                radioButton.setText(element.getElementsByTagName("name").item(0).getTextContent());
                radioButton.setTag(element.getElementsByTagName("id").item(0).getTextContent());
                binding.genderGroup.addView(radioButton);
            }

            // The first child is pre-checked so one gender starts selected. The instanceof test
            // covers a first child that is not a radio button.
            if (binding.genderGroup.getChildAt(0) instanceof RadioButton) {
                ((RadioButton) binding.genderGroup.getChildAt(0)).setChecked(true);
            }

        }

        return map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_register, frame, true);
        setupDrawerContent();

        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();

        String checkout = null;

        if (bundle != null) {
            // The checkout flag NavigationIntents.createRegisterIntent puts in. Stays null when no
            // extras are given. Either way it is handed to RegistrationForm as its source.
            checkout = bundle.getString(IntentKeys.EXTRA_CHECKOUT);
        }
        // TYPE_NULL stops the soft keyboard from typing into the birthday field.
        binding.birthdayInput.setInputType(InputType.TYPE_NULL);
        binding.setListener(new RegistrationForm(this, binding, checkout));
        loadRegisterForm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reselected on each resume rather than once in onCreate, so the profile item is marked
        // again when the user comes back.
        setBottomBarSelected(BottomBarItem.PROFILE);
    }

    /**
     * Replaces the default URL handling so consent links open inside a dialog that holds a
     * WebView.
     */
    private class ConsentLinkSpan extends URLSpan {
        private ConsentLinkSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            String url = getURL();
            // A span with no URL ignores the tap.
            if (url != null) {
                LinearLayout layout = new LinearLayout(RegisterActivity.this);
                layout.setOrientation(LinearLayout.VERTICAL);

                WebView webview = new WebView(RegisterActivity.this);
                webview.loadUrl(url);

                layout.addView(webview);
                AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                builder.setView(layout);

                builder.show();
            }
        }
    }
}
