/*
 * Validates the sign-up form bound through RegistrationFormBinding2 and posts it as XML to the
 * save-customer endpoint. register reads the inputs into a parameter map and sets an error on each
 * invalid field. Only when no check failed does it pass the map to submitRegistration, which wraps
 * each entry as an element under a savecustomer element and sends the serialized XML by POST.
 * onRegistered then dismisses the progress dialog and either stores the user's email and names and
 * starts the fingerprint prompt, or shows the server's message. The birthday comes from the date
 * picker built in the constructor; onDateSet keeps year, month and day in fields that register
 * reads later.
 */
package app.links;

import app.api.ApiEndpoints;
import app.databinding.RegistrationFormBinding2;
import app.network.ProgressDialogHelper;
import app.network.RegistrationRequest;

import app.util.InputValidator;
import app.util.PrefsStore;

import auth.FingerprintLoginManager;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RegistrationForm {
    private RegistrationFormBinding2 binding;
    private DatePickerDialog datePickerDialog;
    /**
     * Set only by an accepted date pick. month is 1-based, unlike the picker's own value.
     */
    private int month, year, day;
    private Context context;
    /**
     * Passed unchanged to the fingerprint prompt after a successful registration.
     */
    private String source;


    public RegistrationForm(Context context, RegistrationFormBinding2 binding, String source) {
        this.context = context;
        this.binding = binding;
        this.source = source;
        final Calendar c = Calendar.getInstance();
        // The picker opens on today's date, and onDateSet receives the user's choice.
        datePickerDialog = new DatePickerDialog(this.context, this::onDateSet, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }


    // Method to submit registration data which will be received as hashmap.
    private void submitRegistration(HashMap<String, String> params) {
        // These values are read before the XML is built and captured by the response listener, so
        // onRegistered can store them and pass them to the fingerprint prompt.
        try {
            String email = params.get("email");
            String firstName = params.get("firstname");
            String lastName = params.get("lastname");
            String password = params.get("passwd");
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);

            DocumentBuilder documentBuilder = dbFactory.newDocumentBuilder();

            String namespace = "http://www.w3.org/1999/xlink";

            Document doc = documentBuilder.getDOMImplementation()
                    .createDocument(namespace, "prestashop", null);
            doc.setXmlVersion("1.0");
            doc.setXmlStandalone(true);
            Element root = doc.getDocumentElement();

            Element registerCustomer = doc.createElement("savecustomer");
            root.appendChild(registerCustomer);

            // Each param becomes an element named after its key and holding its value as text.
            // Because the map is a HashMap, the element order is not fixed.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                Element propertyField = doc.createElement(entry.getKey());
                propertyField.appendChild(doc.createTextNode(entry.getValue()));
                registerCustomer.appendChild(propertyField);
            }
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            // The body is serialized without an XML declaration and with indentation.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            StreamResult streamResult = new StreamResult(writer);
            DOMSource src = new DOMSource(doc);
            transformer.transform(src, streamResult);
            String registrationBody = writer.toString();

            new RegistrationRequest(context, this.getClass().getName())
                    .setMethod(RegistrationRequest.methodPost)
                    .setEndpoint(ApiEndpoints.SAVE_CUSTOMER)
                    .setBody(registrationBody)
                    .setListener(response -> onRegistered(email, firstName,
                            lastName, password, response))
                    .send();
        } catch (Exception e) {
            // Any failure while building the XML is only printed, and no request is sent.
            e.printStackTrace();
        }
    }


    // Dismissing ProgressBar after getting response.
    private void onRegistered(String email, String firstName, String lastName, String password,
                              String response) {
        // Resetting Id Admin preference.
        PrefsStore.setIdAdmin(context, "");

        // The context must be a BaseActivity, whose helpers parse the reply and read its fields.
        BaseActivity baseActivity = (BaseActivity) context;
        Document doc = baseActivity.getDocument(response);
        if (doc != null) {
            String status = baseActivity.getValueFromDocument(doc, "status");

            // Only status "1" counts as success. Any other value takes the error branch, which
            // shows the server's message.
            if (status.equals("1")) {
                ProgressDialogHelper.dismissProgress();

                // Fill the rest of details in PrefsStore.
                PrefsStore.setEmail(context, email);
                PrefsStore.setFirstname(context, firstName);
                PrefsStore.setLastname(context, lastName);
                // Passes the parsed reply, the source, and the email and password to the
                // fingerprint prompt, which continues from there.
                new FingerprintLoginManager().showFingerprintPrompt(context, doc, source, email, password);
            } else {
                String error = baseActivity.getValueFromDocument(doc, "message");

                Toast.makeText(context, error, Toast.LENGTH_LONG).show();

                // The phone field is marked only when the server message equals the localized
                // phone_number_in_use text exactly.
                if(error.equals(context.getString(R.string.phone_number_in_use))){
                    binding.phoneInput.setError(context.getString(R.string.phone_not_available));
                }
                ProgressDialogHelper.dismissProgress();
            }
        } else {
            // A reply that does not parse gets a generic error toast.
            ProgressDialogHelper.dismissProgress();
            Toast.makeText(context, R.string.some_thing_went_wrong, Toast.LENGTH_LONG).show();
        }
    }


    // When date set by the picker, assign new values to variables.
    private void onDateSet(DatePicker view, int sYear, int sMonth, int sDay) {
        // The date is written in the yyyy-MM-dd pattern with Locale.US, so the digits do not
        // depend on the device locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar pickedDate = Calendar.getInstance();
        // Only the date changes and the time of day stays at now. Picking today is therefore a
        // moment earlier than now and is accepted. Any later day is rejected.
        pickedDate.set(sYear, sMonth, sDay);
        Calendar now = Calendar.getInstance();
        if (pickedDate.getTime().after(now.getTime())) {
            // A rejected pick clears the field, so register leaves out the birthday params. The
            // fields keep their earlier values but are not sent.
            binding.birthdayInput.setText("");
            Toast.makeText(context, R.string.invalid_birth_date, Toast.LENGTH_LONG).show();
        } else {
            year = sYear;
            // The picker's month is 0-based. A pick of 0 is stored as 1 and sent as "1".
            month = sMonth + 1;
            day = sDay;
            binding.birthdayInput.setText(dateFormat.format(pickedDate.getTime()));
        }
    }


    // Public method to show the date picker.
    public void showDatePicker() {
        datePickerDialog.show();
    }


    // Public method to submit registration data.
    public void register() {
        // The progress dialog opens first. The cancel path dismisses it, and otherwise
        // onRegistered does.
        ProgressDialogHelper.showProgress(context);

        HashMap<String, String> params = new HashMap<>();

        // -1 means no gender is selected, and then id_gender is not sent. Otherwise the value
        // comes from the checked button's tag.
        int selectedId = binding.genderGroup.getCheckedRadioButtonId();
        if (selectedId != -1) {
            RadioButton radioButton = binding.getRoot().findViewById(selectedId);
            params.put("id_gender", radioButton.getTag().toString().trim());
        }

        params.put("active", "1");

        // If birthday is not selected then don't add it to params map.
        String birthday = binding.birthdayInput.getText().toString().trim();
        // The birthday is sent as three separate params, taken from the last accepted onDateSet,
        // and only when the field is non-empty.
        if (!birthday.isEmpty()) {
            params.put("years", String.valueOf(year));
            params.put("months", String.valueOf(month));
            params.put("days", String.valueOf(day));
        }

        String firstName = binding.passwordInput.getText().toString().trim();
        String lastName = binding.emailInput.getText().toString().trim();
        String password = binding.addressInput.getText().toString().trim();
        String email = binding.phoneInput.getText().toString().trim();

        if (binding.newsletterCheckBox.isChecked()) {
            params.put("newsletter", "1");
        }

        if (binding.optionsCheckBox.isChecked()) {
            params.put("optin", "1");
        }

        // The checks below do not stop at the first failure. Each one sets or clears its own
        // field's error, so every problem shows at once.
        boolean cancel = false;

        // Checking the First name
        if (!InputValidator.isValidName(firstName)) {
            binding.passwordLayout.setError(context.getString(R.string.invalid_name));
            cancel = true;
        } else {
            binding.passwordLayout.setError(null);
            params.put("firstname", firstName);
        }

        // Checking for last name.
        if (!InputValidator.isValidName(lastName)) {
            binding.emailLayout.setError(context.getString(R.string.invalid_name));
            cancel = true;
        } else {
            binding.emailLayout.setError(null);
            params.put("lastname", lastName);
        }

        // Checking for email address.
        if (email.isEmpty()) {
            binding.phoneLayout.setError(context.getString(R.string.field_cant_be_blank));
            cancel = true;
        } else if (!InputValidator.isValidEmail(email)) {
            binding.phoneLayout.setError(context.getString(R.string.enter_valid_email_address));
            cancel = true;
        } else {
            binding.phoneLayout.setError(null);
            params.put("email", email);
        }

        // Checking for password
        if (password.isEmpty()) {
            binding.addressLayout.setError(context.getString(R.string.field_cant_be_blank));
            cancel = true;
        } else if (password.length() < 5) {
            binding.addressLayout.setError(context.getString(R.string.min_value) + " " + context.getString(R.string.five));
            cancel = true;
        } else {
            binding.addressLayout.setError(null);
            params.put("passwd", password);
        }

        // A stored cart id of 0 means there is no cart. Otherwise the cart and guest ids are sent
        // along.
        if (PrefsStore.getCartId(context) != 0) {
            params.put("id_cart", String.valueOf(PrefsStore.getCartId(context)));
            params.put("id_guest", PrefsStore.getGuestId(context));
        }

        // Checking privacy checkbox
        if (!binding.consentCheckBox.isChecked() && binding.consentCheckBox.getVisibility() == View.VISIBLE) {
            Toast.makeText(context, context.getString(R.string.consent_error), Toast.LENGTH_SHORT).show();
            cancel = true;
        }

        if (cancel) {
            ProgressDialogHelper.dismissProgress();
        } else {
            submitRegistration(params);
        }
    }


}
