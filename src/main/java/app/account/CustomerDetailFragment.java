/*
 * Builds the editable profile form. onViewCreated reads an optional upload URL from the arguments,
 * disables most inputs for social-login users, creates the CustomerFormPresenter bound to the
 * layout, and requests the CUSTOMER_FORM endpoint. The XML reply reaches onCustomerFormLoaded,
 * which fills a RegistrationConfig from the customer details, the gender list and the display
 * flags, then binds it. parseCustomer must run before parseGenders because it stores
 * selectedGenderId, which parseGenders uses to check the matching radio button. Consent text is
 * rendered from HTML, with links that open in a WebView dialog, and activity and permission
 * results are forwarded to the presenter.
 */
package app.account;

import app.api.ApiEndpoints;
import app.databinding.ProfileFormBinding2;
import app.links.CustomerFormPresenter;
import app.network.RegistrationRequest;
import app.util.PrefsStore;
import constants.IntentKeys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Customer;
import com.lorvilia.prestashop_app.model.RegistrationConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CustomerDetailFragment extends BaseFragment {

    private Context context;
    /**
     * Inflated in onCreateView and used by every later step.
     */
    private ProfileFormBinding2 binding;
    /**
     * Set as a side effect of parseCustomer and read by parseGenders.
     */
    private String selectedGenderId;
    /**
     * Created in onViewCreated; the result callbacks forward to it, so they assume the view has
     * already been created.
     */
    private CustomerFormPresenter presenter;

    public CustomerDetailFragment() {
        // Required empty public constructor
    }

    private void loadCustomerForm() {
        RegistrationRequest formRequest = new RegistrationRequest(context, getClass().getName());
        formRequest.setEndpoint(ApiEndpoints.CUSTOMER_FORM)
                .setListener(this::onCustomerFormLoaded).send();
    }

    /**
     * For each gender element, maps its id text to its name text and adds a RadioButton tagged
     * with the id to genderGroup. Each gender element needs both id and name children, or item(0)
     * is null and getTextContent throws. A repeated id replaces the map entry but still adds a
     * second button, and a second call adds every button again.
     */
    private LinkedHashMap parseGenders(Document document) {
        LinkedHashMap<String, String> genderList = new LinkedHashMap<>();
        NodeList genderNodes = document.getElementsByTagName("gender");
        if (genderNodes.getLength() > 0) {
            for (int i = 0; i < genderNodes.getLength(); i++) {
                Element genderElement = (Element) genderNodes.item(i);
                genderList.put(genderElement.getElementsByTagName("id").item(0).getTextContent(),
                        genderElement.getElementsByTagName("name").item(0).getTextContent());
                RadioButton radioButton = new RadioButton(context);
                radioButton.setText(genderElement.getElementsByTagName("name").item(0).getTextContent());
                radioButton.setTag(genderElement.getElementsByTagName("id").item(0).getTextContent());

                // The checked state is set after the button is added. selectedGenderId is set only
                // by parseCustomer, so without customer details no button is checked.
                binding.genderGroup.addView(radioButton);

                // Setting selected option
                if (selectedGenderId != null)
                    if (selectedGenderId.equals(genderElement.getElementsByTagName("id").item(0).getTextContent()))
                        radioButton.setChecked(true);
            }
        }
        return genderList;
    }

    /**
     * Reads the first customer_details element and returns an empty Customer if there is none.
     * Once that element exists, every tag read below is required: a missing one makes item(0) null
     * and throws, with no try here to catch it.
     */
    private Customer parseCustomer(Document document) {
        Customer customer = new Customer(context);
        NodeList customerNodes = document.getElementsByTagName("customer_details");
        if (customerNodes.getLength() > 0) {
            Element customerElement = (Element) customerNodes.item(0);
            customer.setFirstName(customerElement.getElementsByTagName("firstname").item(0).getTextContent());
            customer.setLastName(customerElement.getElementsByTagName("lastname").item(0).getTextContent());
            customer.setEmail(customerElement.getElementsByTagName("email").item(0).getTextContent());

            // Both flags are true only for the exact text "1".
            customer.setNewsletter(customerElement.getElementsByTagName("newsletter").item(0).getTextContent().equals("1"));
            customer.setSpecials(customerElement.getElementsByTagName("optin").item(0).getTextContent().equals("1"));
            // The assignment inside the call also stores the id in selectedGenderId for
            // parseGenders.
            customer.setGender(selectedGenderId = customerElement.getElementsByTagName("id_gender").item(0).getTextContent());
            // "0000" in years marks that there is no birth date, and the date is left unset;
            // non-numeric parts throw NumberFormatException.
            if (!customerElement.getElementsByTagName("years").item(0).getTextContent().equals("0000")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar calendar = Calendar.getInstance();
                // months is 1-based and Calendar months are 0-based, hence the minus one: years
                // 1990, months 07 and days 15 become set(1990, 6, 15) and format to "1990-07-15".
                calendar.set(Integer.valueOf(customerElement.getElementsByTagName("years").item(0).getTextContent())
                        , Integer.valueOf(customerElement.getElementsByTagName("months").item(0).getTextContent()) - 1
                        , Integer.valueOf(customerElement.getElementsByTagName("days").item(0).getTextContent()));
                // The time of day comes from the current clock, but the date-only pattern drops
                // it.
                customer.setDate(dateFormat.format(calendar.getTime()));
            }
        }
        return customer;
    }

    private void onCustomerFormLoaded(String resp) {
        // A null document skips all binding, but the progress bar is still hidden and the form
        // shown below.
        Document document = parseDocument(resp);
        if (document != null) {
            RegistrationConfig configuration = new RegistrationConfig();
            configuration.setCustomer(parseCustomer(document));
            // Must follow parseCustomer, which sets selectedGenderId.
            configuration.setGenderList(parseGenders(document));
            // Each display flag is on only when its trimmed tag text is exactly "1"; a missing tag
            // reads as empty and turns the flag off.
            configuration.setDOBAvailable(getElementText(document, "display_dob_field").equals("1"));
            configuration.setOptionsAvailable(getElementText(document, "display_optin_field").equals("1"));
            configuration.setNewsLetterAvailable(getElementText(document, "display_newsletter_field").equals("1"));
            configuration.setConsentBox(getElementText(document, "consent_box"));
            binding.setCustomer(configuration);

            // The consent checkbox is shown only when the consent_box text is non-empty.
            if (configuration.getConsentBox() != null && !configuration.getConsentBox().equals("")) {
                binding.newsletterCheck.setVisibility(View.VISIBLE);
                Spannable span = new SpannableString(Html.fromHtml(configuration.getConsentBox()));
                // Also adds URLSpans for plain-text web addresses that the HTML did not already
                // link, so both kinds are replaced below.
                Linkify.addLinks(span, Linkify.WEB_URLS);
                URLSpan[] spans = span.getSpans(0, span.length(), URLSpan.class);
                // Each URLSpan is swapped for a ConsentLinkSpan over the same range, so a tap
                // opens the dialog instead of the default URLSpan action.
                for (URLSpan urlSpan : spans) {
                    span.setSpan(new ConsentLinkSpan(urlSpan.getURL()), span.getSpanStart(urlSpan),
                            span.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.removeSpan(urlSpan);
                }

                // Without LinkMovementMethod, taps would not reach the spans.
                binding.newsletterCheck.setMovementMethod(LinkMovementMethod.getInstance());
                binding.newsletterCheck.setText(span, TextView.BufferType.SPANNABLE);
            }
        }
        binding.progressBar.setVisibility(View.GONE);
        binding.scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending requests tagged with this class name, the same tag loadCustomerForm
        // uses.
        RegistrationRequest.cancelAll(context, getClass().getName());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.personal_info_edit, container,false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();

        // The avatar-upload URL (the profile's file_upload_url) comes under PERSONAL_INFO.
        String uploadUrl = null;
        Bundle args = getArguments();
        if (args != null && args.containsKey(IntentKeys.PERSONAL_INFO)) {
            uploadUrl = args.getString(IntentKeys.PERSONAL_INFO);
        }

        // Social-login users see titleLabel and cannot edit these fields.
        if (PrefsStore.isSocialLoggedInUser(context)) {
            binding.titleLabel.setVisibility(View.VISIBLE);
            binding.phoneInput.setEnabled(false);
            binding.addressInput.setEnabled(false);
            binding.cityInput.setEnabled(false);
            binding.nameInput.setEnabled(false);
            binding.passwordInput.setEnabled(false);
            binding.postcodeInput.setEnabled(false);
            binding.genderGroup.setEnabled(false);
        }

        // Receives the upload URL, which is null when the argument is absent.
        presenter = new CustomerFormPresenter(context, binding, uploadUrl);
        binding.setProfileState(presenter);

        loadCustomerForm();
    }

    /**
     * An inner class, not a static one, so getContext() refers to the enclosing fragment.
     */
    private class ConsentLinkSpan extends URLSpan {

        private ConsentLinkSpan(String url) {
            super(url);
        }

        /**
         * Replaces the URLSpan click behavior: loads the link into a WebView placed in a vertical
         * LinearLayout and shows it in an AlertDialog.
         */
        @Override
        public void onClick(View v) {
            String urlStr = getURL();
            if (urlStr != null) {
                LinearLayout layoutForDialog = new LinearLayout(getContext());
                layoutForDialog.setOrientation(LinearLayout.VERTICAL);
                WebView consentWebView = new WebView(getContext());
                consentWebView.loadUrl(urlStr);
                layoutForDialog.addView(consentWebView);
                if (getContext() == null) return;
                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                alert.setView(layoutForDialog);
                alert.show();
            }
        }
    }
}
