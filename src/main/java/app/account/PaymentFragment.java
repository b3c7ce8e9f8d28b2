/*
 * Loads the payment methods available for the current cart at checkout and places the order with
 * the one the user picks. onViewCreated reads the order message and unformatted total from the
 * arguments and calls loadPaymentMethods; parsePaymentMethods turns the XML reply into
 * PaymentModule entries filtered by AllowedModules and renders each as a RadioButton followed by a
 * hidden WebView, an order onMethodSelected relies on. onPayClicked sends two modules to
 * PaymentWebViewActivity, answered in onActivityResult, and all others through submitOrder and
 * callApi, answered in handleOrderResult. Both completion paths reset or clear stored cart data
 * and open OrderConfirmationActivity.
 */
package app.account;

import app.api.ApiEndpoints;
import config.AllowedModules;
import app.network.ProgressDialogHelper;
import app.network.RegistrationRequest;
import app.util.PrefsStore;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.CheckoutActivity;
import com.lorvilia.prestashop_app.activity.OrderConfirmationActivity;
import com.lorvilia.prestashop_app.activity.PaymentWebViewActivity;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.PaymentModule;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import constants.IntentKeys;

public class PaymentFragment extends BaseFragment {

    /**
     * Holds only the allowed methods; a radio button's tag is its index in this list.
     */
    List<PaymentModule> paymentMethods = new ArrayList<>();
    ProgressBar progressBar;
    ConstraintLayout contentLayout;
    private LinearLayout paymentContainer;
    /**
     * The currently checked button. The buttons are not in a RadioGroup, so onMethodSelected
     * unchecks the previous one by hand.
     */
    private RadioButton selectedRadio;
    CheckoutActivity activity;
    /**
     * Null until a reply with at least one allowed method arrives, then set to the first one;
     * onPayClicked and submitOrder read it.
     */
    PaymentModule selectedMethod;
    private TextView emptyText;
    private CardView cardView;
    private Button payButton;
    private CheckBox saveCardCheckBox;
    /**
     * The unformatted total from the arguments, sent as total_paid.
     */
    String orderTotal;
    HashMap extraParams = new HashMap();
    /**
     * Time of the last accepted pay tap, used for the one second guard in onPayClicked.
     */
    long lastClickTime = 0;
    /**
     * Bundle.getString returns null for a missing key, which is why submitOrder checks for null
     * before adding it.
     */
    String message = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (CheckoutActivity) getActivity();

        paymentContainer = view.findViewById(R.id.payment_layout_holder);
        contentLayout = view.findViewById(R.id.content);
        cardView = view.findViewById(R.id.card_holder);
        saveCardCheckBox = view.findViewById(R.id.save_card_check_box);
        emptyText = view.findViewById(R.id.empty_text_info);
        // Taken from the activity's layout rather than the fragment's, so the fragment shows and
        // hides the activity's indicator.
        progressBar = activity.findViewById(R.id.progress_circular);
        progressBar.setVisibility(View.VISIBLE);

        Bundle bundle = getArguments();
        if (bundle != null) {
            message = bundle.getString("message");
            orderTotal = bundle.getString("cartOrderTotalNonFormatted");
        }
        payButton = view.findViewById(R.id.pay_button);
        payButton.setOnClickListener(v -> onPayClicked(v));
        loadPaymentMethods();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Set to true in parsePaymentMethods when a block has both save_card and save_card_ask equal
     * to "1"; that method does not set it back to false.
     */
    boolean saveCardPrompt = false;

    public void loadPaymentMethods() {
        // Content stays hidden during the request; parsePaymentMethods shows it again on every
        // path, including its catch.
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        HashMap params = new HashMap();
        params.put("id_cart", String.valueOf(PrefsStore.getCartId(activity)));
        params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(activity)));
        new RegistrationRequest(activity, this.getClass().getName())
                .setEndpoint(ApiEndpoints.PAYMENT_METHODS)
                .setParams(params)
                .setListener(this::parsePaymentMethods)
                .send();
    }

    /**
     * The serialized cards node of the last payment_methods block that has one, reset at the start
     * of each parse.
     */
    String savedCardsXml = null;

    public void parsePaymentMethods(String response) {
        // Cleared first so a repeated load does not duplicate entries or radio buttons.
        paymentMethods.clear();
        paymentContainer.removeAllViews();
        savedCardsXml = null;
        try {
            // Parse the XML response
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            try {
                // Refuse DOCTYPE declarations so external entities are never resolved
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // The parser does not support this feature
            }
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            StringReader sr = new StringReader(response);
            org.xml.sax.InputSource is = new org.xml.sax.InputSource(sr);
            Document doc = dBuilder.parse(is);

            // Status "0" shows a non-cancelable dialog whose OK goes to openCart; any other status
            // is treated as a list of methods. A missing status element throws and lands in the
            // catch.
            if (doc.getElementsByTagName("status").item(0).getTextContent().equals("0")) {
                String message = doc.getElementsByTagName("message").item(0).getTextContent();
                DialogInterface.OnClickListener openCartClick = (dialog, which) -> openCart(dialog, which);
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.errorTitle)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, openCartClick)
                        .setCancelable(false)
                        .create()
                        .show();
            } else {

                // Get the "payment_methods" node
                NodeList paymentMethodsNode = doc.getElementsByTagName("payment_methods");

                for (int i = 0; i < paymentMethodsNode.getLength(); i++) {
                    Element element = (Element) paymentMethodsNode.item(i);
                    NodeList paymentList = element.getElementsByTagName("payment");

                    for (int j = 0; j < paymentList.getLength(); j++) {
                        Element paymentElement = (Element) paymentList.item(j);
                        // Default value used when the payment has no id_order_state child.
                        String stateCode = "12";
                        if (paymentElement.getElementsByTagName("id_order_state").getLength() > 0)
                            stateCode = paymentElement.getElementsByTagName("id_order_state").item(0).getTextContent();

                        // Every payment element must have a name child. Without one, item(0) is
                        // null, the exception is caught below, and the empty message is shown
                        // in place of the payment methods.
                        String name = paymentElement.getElementsByTagName("name").item(0).getTextContent();

                        // display_text is preferred; without it display_name must exist, or the
                        // lookup throws.
                        String value = paymentElement.getElementsByTagName("display_text").getLength() > 0
                                ? paymentElement.getElementsByTagName("display_text").item(0).getTextContent()
                                : paymentElement.getElementsByTagName("display_name").item(0).getTextContent();

                        PaymentModule paymentData = new PaymentModule(name, stateCode, value);

                        if (paymentElement.getElementsByTagName("id_bank").getLength() > 0) {
                            paymentData.setBank_id(paymentElement.getElementsByTagName("id_bank").item(0).getTextContent());
                        }

                        if (paymentElement.getElementsByTagName("additional_information").getLength() > 0) {
                            paymentData.setAdditionalInfo(paymentElement.getElementsByTagName("additional_information").item(0).getTextContent());
                        }

                        if (paymentElement.getElementsByTagName("payment_redirect_link").getLength() > 0) {
                            paymentData.setRedirectLink(paymentElement.getElementsByTagName("payment_redirect_link").item(0).getTextContent());
                        }
                        // Add the data to the list
                        if (Arrays.asList(AllowedModules.PAYMENT_MODULES).contains(paymentData.getModule())) {
                            paymentMethods.add(paymentData);
                        }
                    }
                    // Whether saving a card is supported
                    NodeList saveCard = element.getElementsByTagName("save_card");
                    boolean saveCardSupport = false;
                    if (saveCard.getLength() > 0 && saveCard.item(0).getTextContent().equals("1")) {
                        saveCardSupport = true;

                    }
                    if (saveCardSupport) {
                        NodeList saveCardAsk = element.getElementsByTagName("save_card_ask");
                        if (saveCardAsk.getLength() > 0 && saveCardAsk.item(0).getTextContent().equals("1")) {
                            saveCardPrompt = true;
                        }
                    }
                    // Only the first cards node of a block is serialized, and a later block
                    // replaces an earlier result. If the transform fails, whatever the writer
                    // holds is still stored.
                    NodeList savedCards = element.getElementsByTagName("cards");
                    if (savedCards.getLength() > 0) {
                        StringWriter writer = new StringWriter();
                        try {
                            Transformer transformer = TransformerFactory.newInstance().newTransformer();
                            org.w3c.dom.Node cardsNode = savedCards.item(0);
                            transformer.transform(new DOMSource(cardsNode), new StreamResult(writer));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        savedCardsXml = writer.toString();
                    }

                }

                // Build a radio button and an info view for each payment method
                if (paymentMethods.size() > 0) {
                    new StringBuilder().append("loadMainUI: ").append(paymentMethods.size());
                    // Add a RadioButton for each payment method to the LinearLayout
                    for (int i = 0; i < paymentMethods.size(); i++) {
                        // Children are added in pairs, so the button for index i is child 2i and
                        // its WebView is child 2i+1.
                        RadioButton radioButton = new RadioButton(activity);
                        radioButton.setTypeface(null, Typeface.BOLD);
                        radioButton.setText(paymentMethods.get(i).getName());
                        radioButton.setPadding(0, 0, 0, 5); // Add padding to the RadioButton
                        // The index lets onMethodSelected find both the PaymentModule and the
                        // WebView after this button.
                        radioButton.setTag(i); // Store index in tag
                        radioButton.setOnClickListener(this::onMethodSelected);
                        // Set the first radio button as selected
                        if (i == 0) {
                            radioButton.setChecked(true);
                            selectedRadio = radioButton;
                            selectedMethod = paymentMethods.get(0);

                        }
                        // Add the RadioButton to the LinearLayout
                        paymentContainer.addView(radioButton);
                        // Create a WebView to display additional information
                        WebView webView = new WebView(getContext());
                        ViewGroup.LayoutParams webParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        webView.setLayoutParams(webParams);

                        paymentContainer.addView(webView);
                        webView.setVisibility(View.GONE); // Initially hidden

                        // A WebView with no additional information stays empty and hidden, also
                        // when its button is checked.
                        if (paymentMethods.get(i).getAdditionalInfo() != null && !paymentMethods.get(i).getAdditionalInfo().isEmpty()) {
                            webView.loadData(paymentMethods.get(i).getAdditionalInfo(), "text/html", "utf-8"); // Load HTML content
                            if (radioButton.isChecked()) {
                                webView.setVisibility(View.VISIBLE); // Show WebView if selected
                            }
                        }
                    }

                } else {
                    // Show Empty Message
                    cardView.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
            // Reached on both the error-dialog and success paths. Any exception skips it, and the
            // catch below shows the empty message instead.
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

        } catch (Exception e) {
            // Any parsing or lookup failure ends here and shows the empty message plus a toast in
            // place of the list.
            e.printStackTrace();
            cardView.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

    private void onMethodSelected(View v) {
        if (selectedRadio != null) {
            // Only the radio buttons get tags in the build loop, so this finds the previous
            // button; the next child is its WebView. For index 1, the button is child 2 and the
            // WebView child 3.
            int index = paymentContainer.indexOfChild(paymentContainer.findViewWithTag(selectedRadio.getTag()));
            paymentContainer.getChildAt(index + 1).setVisibility(View.GONE); // WebView
            // Unchecked by hand because there is no RadioGroup to do it.
            selectedRadio.setChecked(false);
        }
        selectedRadio = (RadioButton) v;
        selectedRadio.setChecked(true);
        int selectedIndex = (int) selectedRadio.getTag();
        // The tag was set to an Integer index, so this unboxes to the position in paymentMethods.
        selectedMethod = paymentMethods.get(selectedIndex);
        if (selectedMethod.getAdditionalInfo() != null && !selectedMethod.getAdditionalInfo().isEmpty()) {
            // Shows the WebView after the new button, but only when there is information loaded
            // into it.
            paymentContainer.getChildAt(paymentContainer.indexOfChild(paymentContainer.findViewWithTag(selectedRadio.getTag())) + 1).setVisibility(View.VISIBLE); // WebView
        }
    }

    private void onPayClicked(View v) {
        // Ignores taps within 1000 ms of the last accepted one; a second tap 400 ms after the
        // first does nothing.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // These two modules open their redirect link in PaymentWebViewActivity with request code
        // 1, and the outcome arrives in onActivityResult.
        if (selectedMethod.getModule().equals("congopay")) {
            Intent myIntent = new Intent(v.getContext(), PaymentWebViewActivity.class);
            myIntent.putExtra("opening_url", selectedMethod.getRedirectLink());
            startActivityForResult(myIntent, 1);
        } else if (selectedMethod.getModule().equals("stripe_official")) {
            Intent myIntent = new Intent(v.getContext(), PaymentWebViewActivity.class);
            myIntent.putExtra("opening_url", selectedMethod.getRedirectLink());
            startActivityForResult(myIntent, 1);
        } else {
            // The progress dialog shown here is dismissed in handleOrderResult, or right away in
            // submitOrder when no method is selected.
            ProgressDialogHelper.showProgress(activity);
            submitOrder();
        }
    }

    public void submitOrder() {
        if (selectedMethod != null) {
            HashMap params = new HashMap();
            // Every entry becomes a child element of createorder; HashMap iteration order decides
            // the element order.
            params.put("module", selectedMethod.getModule());
            params.put("payment", selectedMethod.getName());
            params.put("total_paid", orderTotal);
            params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(activity)));
            params.put("id_cart", String.valueOf(PrefsStore.getCartId(activity)));
            params.put("is_android", "1");
            if (message != null)
                params.put("message", message);
            params.put("current_state", selectedMethod.getCurrent_state());
            try {
                // Create XML Document
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                DOMImplementation domImpl = dBuilder.getDOMImplementation();

                // The document root is the "prestashop" element in the XLink namespace, and
                // createorder is its only child.
                String namespaceURI = "http://www.w3.org/1999/xlink";
                String qualifiedName = "prestashop";
                Document doc = domImpl.createDocument(namespaceURI, qualifiedName, null);
                doc.setXmlVersion("1.0");
                doc.setXmlStandalone(true);

                Node rootElement = doc.getDocumentElement();
                Element createOrderElement = doc.createElement("createorder");
                rootElement.appendChild(createOrderElement);

                // Populate XML Elements with Data from HashMap
                for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) params.entrySet())) {
                    Element element = doc.createElement(entry.getKey());
                    element.appendChild(doc.createTextNode(entry.getValue()));
                    createOrderElement.appendChild(element);
                }

                // Convert XML Document to String
                TransformerFactory transformerFactory = TransformerFactory.newInstance();
                Transformer transformer = transformerFactory.newTransformer();
                // The body is sent without an XML declaration and with indentation.
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");

                java.io.StringWriter writer = new java.io.StringWriter();
                StreamResult streamResult = new StreamResult(writer);

                DOMSource source = new DOMSource(doc);
                transformer.transform(source, streamResult);
                String xmlString = writer.toString();

                // Call Function
                callApi(ApiEndpoints.CREATE_ORDER, xmlString);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.select_payment_method), Toast.LENGTH_LONG).show();
            ProgressDialogHelper.dismissProgress();
        }
    }

    public void callApi(String uri, String xmlString) {
        new StringBuilder().append("Calling API: ").append(uri);
        new StringBuilder().append("Request Body: ").append(xmlString);
        // Sent as a POST with the class name as tag, so onPause can cancel it.
        new RegistrationRequest(activity, this.getClass().getName())
                .setMethod(RegistrationRequest.methodPost)
                .setEndpoint(uri)
                .setBody(xmlString)
                .setListener(s -> handleOrderResult(s))
                .send();

    }

    private void handleOrderResult(String result) {
        ProgressDialogHelper.dismissProgress();
        // A null document or a status other than "1" (a refused order) is treated as a failed
        // order. In both branches a logged-in user's cart id and item count are reset, while a
        // guest's CustomerData preferences are cleared.
        Document doc = parseDocument(result);
        // Success needs a parsed document with status "1"; the else branch covers everything else.
        if (doc != null && getElementText(doc, "status").equals("1")) {
            if (PrefsStore.isLoggedIn(activity)) {
                // An empty next_id_cart sets the cart id to 0; "58" sets it to 58.
                if (getElementText(doc, "next_id_cart").isEmpty()) {
                    PrefsStore.setCartId(activity, 0);
                } else {
                    PrefsStore.setCartId(activity, Integer.parseInt(getElementText(doc, "next_id_cart")));
                }
                PrefsStore.setItemsCart(activity, 0);
            } else {
                PrefsStore.getEditor(activity, "CustomerData").clear().apply();
            }
            Intent intent = new Intent(activity, OrderConfirmationActivity.class);
            // The full raw response is passed on for the confirmation screen to read.
            intent.putExtra(IntentKeys.ORDER_RESPONSE, result);
            activity.startActivity(intent);
            activity.finish();
        } else {
            if (PrefsStore.isLoggedIn(activity)) {
                PrefsStore.setCartId(activity, 0);
                PrefsStore.setItemsCart(activity, 0);
            } else {
                PrefsStore.getEditor(activity, "CustomerData").clear().apply();
            }
            // Cancelling or dismissing opens UserDetailsActivity with option 2. A cancel also
            // fires onDismiss, but onCancel has already called finish, so the isFinishing check
            // stops a second launch.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.err_fetching_data)
                    .setMessage(getString(R.string.some_thing_went_wrong))
                    .setCancelable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Intent intent = new Intent(activity, UserDetailsActivity.class);
                            intent.putExtra("option", 2);
                            startActivity(intent);
                            activity.finish();
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (activity.isFinishing()) return;
                            Intent intent = new Intent(activity, UserDetailsActivity.class);
                            intent.putExtra("option", 2);
                            startActivity(intent);
                            activity.finish();
                        }
                    })
                    .create()
                    .show();

        }
    }

    /**
     * OK handler of the status "0" dialog in parsePaymentMethods.
     */
    private void openCart(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, CartActivity.class);
        startActivity(intent);
        activity.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels pending requests tagged with this class name, whether they come from loading
        // methods or creating the order.
        RegistrationRequest.cancelAll(activity, this.getClass().getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read once, before any preferences below change.
        boolean isLoggedIn = PrefsStore.isLoggedIn(activity);
        ProgressDialogHelper.dismissProgress();
        String idOrder = "";
        if (resultCode == Activity.RESULT_OK) {
            // For guests the "App_Data" preferences are cleared here, unlike handleOrderResult,
            // which clears "CustomerData".
            SharedPreferences.Editor appDataEditor = PrefsStore.getPreferences(activity, "App_Data").edit();
            if (data != null && data.hasExtra("id_order")) {
                idOrder = data.getStringExtra("id_order");
            }
            if (isLoggedIn) {
                PrefsStore.setCartId(activity, 0);
                PrefsStore.setItemsCart(activity, 0);
                // The cart id is reset to 0 first, so a missing or unparsable next_id_cart leaves
                // it at 0.
                if (data != null && data.hasExtra("next_id_cart")) {
                    PrefsStore.setCartId(activity, 0);
                    try {
                        PrefsStore.setCartId(activity, Integer.parseInt(Objects.requireNonNull(data.getStringExtra("next_id_cart"))));
                    } catch (Exception ignored) {
                    }
                }

            } else {
                appDataEditor.clear();
                appDataEditor.apply();
            }
            Intent intent = new Intent(activity, OrderConfirmationActivity.class);
            // Defaults to the formatted order number; a non-empty order_message extra replaces it.
            String orderMessage = String.format(getResources().getString(R.string.order_number_txt), idOrder);

            if (data != null && data.hasExtra("order_message")) {
                if (!Objects.requireNonNull(data.getStringExtra("order_message")).isEmpty()) {
                    try {
                        orderMessage = data.getStringExtra("order_message");
                    } catch (Exception ignored) {
                    }
                }
            }
            intent.putExtra(IntentKeys.ORDER_MESSAGE, orderMessage);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // With a result URL holding error_message, that parameter is shown, e.g.
            // "...?error_message=Declined" shows "Declined"; otherwise a generic message. Either
            // way the cart opens and this activity finishes.
            if (data != null) {
                new StringBuilder().append("onActivityResultmessage: ").append(data.getStringExtra("result_url"));
                String resultUrl = data.getStringExtra("result_url");
                if (resultUrl != null) {
                    if (resultUrl.contains("error_message")) {
                        Uri uri = Uri.parse(resultUrl);
                        String message = uri.getQueryParameter("error_message");
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, getString(R.string.err_order_creation_message), Toast.LENGTH_LONG).show();
                    }
                }
                Intent intent = new Intent(activity, CartActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).finish();
            } else {
                // Without result data only a dialog appears and the user stays on this screen.
                new AlertDialog.Builder(activity)
                        .setTitle(getResources().getString(R.string.err_order_creation_message))
                        .setMessage(getResources().getString(R.string.err_order_creation_message))
                        .setCancelable(true)
                        .create()
                        .show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the views looked up in onViewCreated, such as
        // payment_layout_holder, content and pay_button.
        return inflater.inflate(R.layout.view_payment_wrapper, container, false);
    }
}
