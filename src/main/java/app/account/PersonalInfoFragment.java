/*
 * Loads the customer's account form from the CUSTOMER_ACCOUNT endpoint and binds it to the
 * registration form layout. onViewCreated sets the context and the form callback, then sends the
 * request. onAccountResponse parses the XML reply into a Customer, a map of genders shown as radio
 * buttons, and flags for the birthday, opt-in and newsletter fields, and binds them all as a
 * RegistrationConfig. The gender to pre-select is passed through a field, so the customer is
 * parsed before the genders. showAddressPage moves the checkout flow from this fragment to an
 * address fragment.
 */
package app.account;

import android.annotation.SuppressLint;

import app.databinding.RegistrationFormBinding;

import app.util.PrefsStore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.links.AccountFormCallback;

import app.network.RegistrationRequest;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.CheckoutActivity;
import com.lorvilia.prestashop_app.model.Customer;
import com.lorvilia.prestashop_app.model.RegistrationConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.api.ApiEndpoints;

public class PersonalInfoFragment extends BaseFragment {
    RegistrationFormBinding binding;
    /**
     * Written by parseCustomer from id_gender and read by parseGenders to pre-check the matching
     * radio button, so the customer must be parsed first.
     */
    private String selectedGenderId;
    Context context;

    // Getting Personal info of the customer
    private void requestAccountForm() {
        // Stays null when the stored customer id is 0; the request is then sent with no
        // id_customer parameter.
        HashMap<String, String> params=null;
        RegistrationRequest request = new RegistrationRequest(context, getClass().getName()).setEndpoint(ApiEndpoints.CUSTOMER_ACCOUNT);
        if (PrefsStore.getCustomerId(context) != 0) {
             params = new HashMap<>();
             params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
            request.setParams(params);
        }
        request.setListener(this::onAccountResponse)
                .send();
    }


    /**
     * For each gender element, maps its id text to its name text in document order and adds a
     * radio button labelled with the name and tagged with the id. With genders 1 "Mr" and 2 "Mrs"
     * and selectedGenderId "2", the second button is checked. Each element needs id and name
     * children, because item(0) on a missing tag returns null.
     */
    private LinkedHashMap parseGenders(Document xmlDoc) {
        LinkedHashMap<String, String> genders = new LinkedHashMap<>();
        NodeList genderNode = xmlDoc.getElementsByTagName("gender");
        if (genderNode.getLength() > 0) {
            for (int i = 0; i < genderNode.getLength(); i++) {
                Element e = (Element) genderNode.item(i);
                genders.put((e.getElementsByTagName("id").item(0).getTextContent()), e.getElementsByTagName("name").item(0).getTextContent());
                RadioButton button = new RadioButton(context);
                button.setText(e.getElementsByTagName("name").item(0).getTextContent());
                button.setTag((e.getElementsByTagName("id").item(0).getTextContent()));
                binding.genderGroup.addView(button);
                if (selectedGenderId != null && selectedGenderId.equals((e.getElementsByTagName("id").item(0).getTextContent()))) {
                    button.setChecked(true);
                }
            }
        }
        return genders;
    }

    /**
     * Reads only the first customer_details element. Without one, an empty Customer is returned
     * and selectedGenderId keeps its earlier value.
     */
    private Customer parseCustomer(Document xmlDoc) {
        Customer customer = new Customer(context);
        NodeList customerNode = xmlDoc.getElementsByTagName("customer_details");
        if (customerNode.getLength() > 0) {
            Element e = (Element) customerNode.item(0);
            customer.setFirstName(e.getElementsByTagName("firstname").item(0).getTextContent());
            customer.setLastName(e.getElementsByTagName("lastname").item(0).getTextContent());
            customer.setEmail(e.getElementsByTagName("email").item(0).getTextContent());
            // The newsletter and optin flags are true only for the exact text "1".
            customer.setNewsletter(e.getElementsByTagName("newsletter").item(0).getTextContent().equals("1"));
            customer.setSpecials(e.getElementsByTagName("optin").item(0).getTextContent().equals("1"));
            selectedGenderId = e.getElementsByTagName("id_gender").item(0).getTextContent();
            customer.setGender(selectedGenderId);
            // A year of "0000" means no birthday was given, and the customer's date is left unset.
            if (!e.getElementsByTagName("years").item(0).getTextContent().equals("0000")) {
                // The pattern and Locale.US fix the output format, whatever the device locale.
                @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar birthday = Calendar.getInstance();
                // Calendar months count from 0, so the month text is reduced by one. Years 1990,
                // months 07 and days 05 become set(1990, 6, 5), which formats as 1990-07-05.
                // Non-numeric text throws NumberFormatException.
                birthday.set(Integer.valueOf(e.getElementsByTagName("years").item(0).getTextContent()),
                        Integer.valueOf(e.getElementsByTagName("months").item(0).getTextContent()) - 1,
                        Integer.valueOf(e.getElementsByTagName("days").item(0).getTextContent()));
                customer.setDate(df.format(birthday.getTime()));
            }
        }
        return customer;
    }


    /**
     * parseCustomer must run before parseGenders because it supplies selectedGenderId. When the
     * response does not parse, nothing is bound, but the checkout progress bar is still hidden,
     * which needs the host activity to be a CheckoutActivity.
     */
    private void onAccountResponse(String response) {
        Document xmlDoc = parseDocument(response);
        if (xmlDoc != null) {
            RegistrationConfig config = new RegistrationConfig();
            config.setCustomer(parseCustomer(xmlDoc));
            config.setGenderList(parseGenders(xmlDoc));
            // Each display flag is true only when its element's text is exactly "1".
            config.setDOBAvailable(getElementText(xmlDoc, "display_dob_field").equals("1"));
            config.setOptionsAvailable(getElementText(xmlDoc, "display_optin_field").equals("1"));
            config.setNewsLetterAvailable(getElementText(xmlDoc, "display_newsletter_field").equals("1"));
            binding.setProduct(config);
        }
        ((CheckoutActivity) context).findViewById(R.id.checkoutProgress).setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        context = getActivity();
        // context is set first because both the callback and requestAccountForm use it.
        binding.setAddress(new AccountFormCallback((FragmentActivity) context, binding, this));
        requestAccountForm();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding kept here is used later by parseGenders and onAccountResponse, once the
        // response arrives.
        binding = DataBindingUtil.inflate(inflater, R.layout.guest_account_activity, container, false);
        return binding.getRoot();
    }

    /**
     * Does nothing when getFragmentManager() returns null.
     */
    public void showAddressPage() {
        // The fragment tagged "account" is hidden in one transaction. A CheckoutAddressFragment
        // carrying this fragment's arguments is then added into cartFrame under the tag "address",
        // in a second transaction that goes on the back stack named "stack".
        Fragment addressFragment;
        if (getFragmentManager() != null) {
            Fragment currentAccountFragment = getFragmentManager().findFragmentByTag("account");
            getFragmentManager().beginTransaction().hide(currentAccountFragment).commit();
            addressFragment = new CheckoutAddressFragment();
            addressFragment.setArguments(getArguments());
            getFragmentManager().beginTransaction().add(R.id.cartFrame, addressFragment, "address").addToBackStack("stack").commit();
        }

    }
}
