/*
 * Collects the registration form, checks each field and sends the result as an XML customer record
 * to the save-customer endpoint. onSubmit reads the bound views into a key/value map and marks
 * each invalid field with an error. Only when every check passes does it hand the map to
 * saveCustomer, which serializes and posts it. On a successful reply the customer's details go
 * into PrefsStore and the parent fragment moves to the address page. showDatePicker fills the
 * birthday text and also keeps the picked date in the year, month and day fields, which onSubmit
 * prefers to reparsing the text.
 */
package app.links;

import app.databinding.RegistrationFormBinding;

import app.account.PersonalInfoFragment;

import app.network.ProgressDialogHelper;
import app.network.RegistrationRequest;
import app.network.StringCallback;

import app.util.InputValidator;
import app.util.PrefsStore;

import app.api.ApiEndpoints;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AccountFormCallback {
    private PersonalInfoFragment parentFragment;
    private RegistrationFormBinding binding;
    private Context context;
    /**
     * Date picked through showDatePicker, month already 1-based; year stays 0 until a
     * past-or-today date is picked, and onSubmit uses that to decide whether the text must be
     * parsed instead.
     */
    private int year, month, day;

    public AccountFormCallback(Context context, RegistrationFormBinding binding, PersonalInfoFragment parentFragment) {
        this.binding = binding;
        this.context = context;
        this.parentFragment = parentFragment;
    }

    public void onSubmit(View view) {
        // The progress dialog opens before validation, so each path below must close it: here when
        // validation fails, or in the response listener.
        ProgressDialogHelper.showProgress(context);
        HashMap<String, String> params = new HashMap<>();

        // A stored guest id marks the submission as coming from a guest, so both the id and the
        // guest flag are sent.
        if (!PrefsStore.getGuestId(context).isEmpty()) {
            params.put("id_guest", PrefsStore.getGuestId(context));
            params.put("is_guest", "1");
        }

        // A cart id of 0 means no cart, so id_cart is left out rather than sent as "0".
        if (PrefsStore.getCartId(context) != 0) {
            params.put("id_cart", String.valueOf(PrefsStore.getCartId(context)));
        }

        // getCheckedRadioButtonId returns -1 when no button is checked; the value sent is the
        // checked button's tag, or "0" when none is.
        int genderId = binding.genderGroup.getCheckedRadioButtonId();
        if (genderId != -1) {
            RadioButton genderButton = binding.genderGroup.findViewById(genderId);
            params.put("id_gender", genderButton.getTag().toString().trim());
        } else {
            params.put("id_gender", "0");
        }

        // Works as a flag: any failed check sets it to 0 and nothing sets it back, while every
        // field is still checked so all errors show at once rather than only the first.
        int validations = 1;
        // phoneField's text is checked as a name and sent as firstname; an empty value gets the
        // required message, a value failing isValidName the invalid-name message.
        String fieldValue = binding.phoneField.getText().toString().trim();
        if (fieldValue.matches("")) {
            binding.phoneField.setError(context.getString(R.string.field_required));
            validations = 0;
        } else if (InputValidator.isValidName(fieldValue)) {
            binding.phoneField.setError(null);
            params.put("firstname", fieldValue);
        } else {
            binding.phoneField.setError(context.getString(R.string.invalid_name));
            validations = 0;
        }

        fieldValue = binding.zipField.getText().toString().trim();
        if (fieldValue.matches("")) {
            binding.zipField.setError(context.getString(R.string.field_required));
            validations = 0;
        } else if (InputValidator.isValidName(fieldValue)) {
            binding.zipField.setError(null);
            params.put("lastname", fieldValue);
        } else {
            binding.zipField.setError(context.getString(R.string.invalid_name));
            validations = 0;
        }

        fieldValue = binding.emailField.getText().toString().trim();
        if (fieldValue.matches("")) {
            binding.emailField.setError(context.getString(R.string.field_required));
            validations = 0;
        } else if (InputValidator.isValidEmail(fieldValue)) {
            binding.emailField.setError(null);
            params.put("email", fieldValue);
        } else {
            binding.emailField.setError(context.getString(R.string.invalid_email));
            validations = 0;
        }
        // The password is read only when this version check holds, and it is optional: empty means
        // no passwd entry, while 1 to 4 characters fail, e.g. "abcd" (length 4) is rejected and
        // "abcde" is sent.
        if (PrefsStore.isPrestashopVersion17(context)) {
            fieldValue = binding.cityField.getText().toString().trim();
            if (!fieldValue.isEmpty() && fieldValue.length() < 5) {
                binding.cityField.setError(context.getString(R.string.password) + " " + context.getString(R.string.invalid_field_length));
                validations = 0;
            } else {
                binding.cityField.setError(null);
                if (!fieldValue.isEmpty()) {
                    params.put("passwd", fieldValue);
                }
            }
        }

        // nameField holds the birthday as yyyy-MM-dd text; when it is empty, none of years, months
        // or days is sent.
        String birthday = binding.nameField.getText().toString().trim();
        if (!birthday.isEmpty()) {
            // year is 0 when the picker has not set a date in this instance, so the text is
            // parsed; Calendar.MONTH is 0-based, hence the +1, e.g. "2000-01-15" gives years 2000,
            // months 1, days 15. Text that cannot be parsed adds none of the three keys and does
            // not fail validation.
            if (year == 0) {
                SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(parser.parse(birthday));
                    params.put("years", String.valueOf(calendar.get(Calendar.YEAR)));
                    params.put("months", String.valueOf(calendar.get(Calendar.MONTH) + 1));
                    params.put("days", String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                params.put("years", String.valueOf(year));
                params.put("months", String.valueOf(month));
                params.put("days", String.valueOf(day));
            }
        }

        // termsBox's state is sent as newsletter and newsletterBox's as optin, each "1" when
        // checked and "0" otherwise, so both keys are always present.
        if (binding.termsBox.isChecked()) {
            params.put("newsletter", "1");
        } else {
            params.put("newsletter", "0");
        }
        if (binding.newsletterBox.isChecked()) {
            params.put("optin", "1");
        } else {
            params.put("optin", "0");
        }

        // On failure no request is sent, so the dialog opened at the start is closed here.
        if (validations != 0) {
            saveCustomer(params);
        } else {
            ProgressDialogHelper.dismissProgress();
        }

        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Turns the parameter map into XML and posts it; the listener below reads email, firstname,
     * lastname and passwd back from this same map.
     */
    private void saveCustomer(HashMap<String, String> parameters) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            DocumentBuilder builder = dbFactory.newDocumentBuilder();
            // The document gets a namespaced root element named prestashop with one savecustomer
            // child, holding one element per map entry, named by the key, with the value as its
            // text; HashMap order leaves the child order unspecified.
            Document doc = builder.getDOMImplementation().createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            doc.setXmlVersion("1.0");
            doc.setXmlStandalone(true);
            Node root = doc.getDocumentElement();
            Element saveCustomerElement = doc.createElement("savecustomer");
            root.appendChild(saveCustomerElement);
            Element detail;
            for (java.util.Map.Entry<String, String> entry : parameters.entrySet()) {
                detail = doc.createElement(entry.getKey());
                detail.appendChild(doc.createTextNode(entry.getValue()));
                saveCustomerElement.appendChild(detail);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter sw = new StringWriter();
            StreamResult result = new StreamResult(sw);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);
            String xmlString = sw.toString();
            new RegistrationRequest(context, getClass().getName())
                    .setMethod(RegistrationRequest.methodPost)
                    .setEndpoint(ApiEndpoints.SAVE_CUSTOMER)
                    .setBody(xmlString)
                    .setListener(new StringCallback() {
                        @Override
                        public void onResult(String response) {
                            if (!PrefsStore.getIdAdmin(context).isEmpty()) {
                                PrefsStore.setIdAdmin(context, "");
                            }
                            // The context must be a BaseActivity, whose helpers parse the reply
                            // and read single values from it; when getDocument returns null only
                            // the dialog is closed.
                            BaseActivity activity = (BaseActivity) context;
                            Document doc = activity.getDocument(response);
                            if (doc != null) {
                                String status = activity.getValueFromDocument(doc, "status");
                                // Status "1" means the customer was saved: the email and names
                                // that were sent are stored, along with the id_customer taken from
                                // the reply.
                                if (status.equals("1")) {
                                    PrefsStore.setEmail(context, parameters.get("email"));
                                    PrefsStore.setFirstname(context, parameters.get("firstname"));
                                    PrefsStore.setLastname(context, parameters.get("lastname"));
                                    PrefsStore.setCustomerId(context, Integer.valueOf(activity.getValueFromDocument(doc, "id_customer")));
                                    // The logged-in flag is set only when a password was sent; a
                                    // record saved without one leaves that flag untouched.
                                    if (parameters.containsKey("passwd")) {
                                        PrefsStore.setLoggedIn(context, true);
                                    }
                                    ProgressDialogHelper.dismissProgress();
                                    parentFragment.showAddressPage();
                                } else {
                                    // Any other status shows the server's message as a toast and
                                    // leaves the form on screen.
                                    CharSequence errorMessage = activity.getValueFromDocument(doc, "message");
                                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                                    ProgressDialogHelper.dismissProgress();
                                }
                            } else {
                                ProgressDialogHelper.dismissProgress();
                            }
                        }
                    })
                    .send();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void showDatePicker() {

        // TYPE_NULL keeps the soft keyboard from opening for the birthday field, so its value
        // comes from the picker.
        binding.nameField.setInputType(InputType.TYPE_NULL);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // set keeps the current time of day, so picking today gives a moment slightly
                // before currentCalendar, created afterwards, and is accepted, while any later
                // date is rejected; monthOfYear is 0-based, so January (0) is stored as 1.
                calendar.set(year, monthOfYear, dayOfMonth);
                Calendar currentCalendar = Calendar.getInstance();
                if (!calendar.getTime().after(currentCalendar.getTime())) {
                    AccountFormCallback.this.year = year;
                    AccountFormCallback.this.month = monthOfYear + 1;
                    day = dayOfMonth;
                    binding.nameField.setText(dateFormatter.format(calendar.getTime()));
                } else {
                    // A rejected date clears the text, so onSubmit sends no birthday; the
                    // previously stored year, month and day fields are not reset.
                    binding.nameField.setText("");
                    Toast.makeText(context, R.string.date_error, Toast.LENGTH_LONG).show();
                }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
