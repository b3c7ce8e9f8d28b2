/*
 * Lets the user choose a delivery carrier during checkout and then moves the flow on to the order
 * summary. On view creation it reads the delivery and invoice address ids from the arguments and
 * requests the carrier list for the stored cart. The XML reply is turned into Carrier objects that
 * ShippingAdapter shows. The static selectedCarrierId holds the shared selection: parseCarriers
 * seeds it from the server's selected flag, and the confirm button will not proceed while it is
 * null. Confirming posts an XML body with the cart, both addresses and the carrier, and a reply
 * status of 1 swaps in OrderSummaryFragment.
 */
package app.account;

import app.databinding.SearchLayoutBinding;

import app.adapter.ShippingAdapter;

import app.network.ProgressDialogHelper;

import app.network.RegistrationRequest;

import app.util.PrefsStore;

import app.api.ApiEndpoints;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.CheckoutActivity;
import com.lorvilia.prestashop_app.model.Carrier;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class CarrierFragment extends BaseFragment{
    /**
     * Static, so the choice outlives this fragment's recreation and is shared by every instance.
     * It is read when marking carriers as selected and is sent as id_carrier by updateCartCarrier;
     * within this class only parseCarriers assigns it.
     */
    public static String selectedCarrierId = null;
    SearchLayoutBinding binding;
    /**
     * Assigned in onViewCreated, and every method here dereferences it, so they can only run after
     * that point.
     */
    CheckoutActivity activity;
    /**
     * Text from the search input, captured when confirm is tapped and forwarded to
     * OrderSummaryFragment under the key "message".
     */
    String message;
    /**
     * Elapsed-realtime timestamp of the last accepted confirm tap, used for a 2000 ms debounce.
     */
    long lastClickTime = 0;
    /**
     * Both ids default to "0" when the fragment has no arguments and are replaced by the
     * "delivery_id" and "invoice_id" argument values otherwise.
     */
    private String deliveryId = "0";
    private String invoiceId = "0";

    /**
     * Requests the carriers for the cart id held in PrefsStore. The class name is the request tag,
     * which lets onPause cancel it.
     */
    public void loadCarriers() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id_cart", String.valueOf(PrefsStore.getCartId(activity)));
        new RegistrationRequest(activity,
                getClass().getName())
                .setEndpoint(ApiEndpoints.CARRIER_LIST)
                .setParams(map)
                .setListener(result -> {
                    // When parseDocument yields null the reply is ignored, so neither the list nor
                    // the loader changes.
                    Document document = parseDocument(result);
                    if (document != null) {
                        //Parse and display the carriers
                        handleCarriersResponse(document);
                    }
                }).send();
    }

    /**
     * Status 1 with at least one address_row shows the carrier list. Status 1 with none skips
     * straight to the summary. Any other status shows a dialog whose OK returns to the cart and
     * finishes the checkout activity. A missing message or status element makes item(0) null, and
     * the resulting exception lands in the catch below.
     */
    public void handleCarriersResponse(Document document) {
        try {
            String message = document.getElementsByTagName("message").item(0).getTextContent();
            String status = document.getElementsByTagName("status").item(0).getTextContent();
            if(status.equals("1")) {
                NodeList list = document.getElementsByTagName("address_row");
                if(list.getLength()> 0){
                    List<Carrier> carriers = parseCarriers(document);
                    ShippingAdapter adapter = new ShippingAdapter(activity, carriers);
                    binding.resultsList.setAdapter(adapter);
                    binding.rootLayout.setVisibility(View.VISIBLE);
                    // The loader lives in the activity layout and is hidden once the list is
                    // bound.
                    activity.findViewById(R.id.loader).setVisibility(View.GONE);
                }else {
                    // With no carrier rows, step 2 is marked done, step 3 is enabled and the
                    // summary opens as if a carrier had been confirmed.
                    ProgressDialogHelper.dismissProgress();
                    activity.findViewById(R.id.step3).setClickable(true);
                    ((ImageView) activity.findViewById(R.id.step2_active)).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.dot_active));
                    ((ImageView) activity.findViewById(R.id.arrow_2)).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_arrow_forward_black_24dp));
                    Fragment orderSummaryFragment = new OrderSummaryFragment();
                    Bundle bundle = new Bundle();
                    // this.message is the field filled by the confirm button, not the local status
                    // message read above; if confirm was never tapped it is still null.
                    bundle.putString("message", this.message);
                    orderSummaryFragment.setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.address_fragment_container, orderSummaryFragment, "order").addToBackStack("stack").commit();
                }
            } else {
                // Not cancelable, so OK is the only way out of the dialog.
                new androidx.appcompat.app.AlertDialog.Builder(activity)
                        .setTitle(R.string.error_occured)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok,
                                (dialog, which) -> {
                                    startActivity(new Intent(activity, CartActivity.class));
                                    activity.finish();
                                }).create().show();
            }
        } catch (Exception e) {
            // Any parsing or view failure dismisses the progress dialog, hides the loader and
            // shows a generic error toast.
            e.printStackTrace();
            ProgressDialogHelper.dismissProgress();
            activity.findViewById(R.id.loader).setVisibility(View.GONE);
            Toast.makeText(activity, getString(R.string.error_occured), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Walks the first address_row, then its carriers, then each carrier_row. A row with
     * carrier_list children becomes one Carrier whose name, logo and delay arrays hold one entry
     * per carrier_list; a row without them becomes one-entry arrays read from the row itself. Id,
     * shipping price and display message always come from the row. Example: a row with three
     * carrier_list children yields arrays of length 3 inside a single Carrier.
     */
    private List<Carrier> parseCarriers(Document document) {
        System.out.println(" ---------------------  selectedCarrierID " + selectedCarrierId);
        List<Carrier> carriers = new ArrayList<>();
        NodeList addressNodes  = document.getElementsByTagName("address_row");
        if(addressNodes.getLength()>0) {
            // Only the first address_row is read, and getElementsByTagName matches descendants at
            // any depth, not just direct children.
            NodeList carriersList = ((Element) addressNodes.item(0)).getElementsByTagName("carriers");
            for (int i = 0; i < carriersList.getLength(); i++) {
                Element elementCarriers = (Element) carriersList.item(i);
                NodeList carrierRows = elementCarriers.getElementsByTagName("carrier_row");
                for (int j = 0; j < carrierRows.getLength(); j++) {
                    Element element = (Element) carrierRows.item(j);
                    NodeList carrier_list = element.getElementsByTagName("carrier_list");
                    if (carrier_list.getLength() > 0) {
                        int carrier_list_length = carrier_list.getLength();
                        String[] carrierName = new String[carrier_list_length];
                        String[] carrierLogo = new String[carrier_list_length];
                        String[] carrierDelays = new String[carrier_list_length];
                        // Each carrier_list needs name, logo and delay, or item(0) is null and the
                        // exception reaches the catch in handleCarriersResponse.
                        for (int k = 0; k < carrier_list_length; k++) {
                            Element carrier = (Element) carrier_list.item(k);
                            carrierName[k] = carrier.getElementsByTagName("name").item(0).getTextContent();
                            carrierLogo[k] = carrier.getElementsByTagName("logo").item(0).getTextContent();
                            carrierDelays[k] = carrier.getElementsByTagName("delay").item(0).getTextContent();
                        }
                        Carrier c = new Carrier(carrierName, carrierLogo, element.getElementsByTagName("id_carrier").item(0).getTextContent(), element.getElementsByTagName("shipping_price").item(0).getTextContent(), element.getElementsByTagName("display_message").item(0).getTextContent(), carrierDelays);
                        // Grouped rows always take their selection from the server flag, whatever
                        // selectedCarrierId holds.
                        c.setSelected(element.getElementsByTagName("selected").item(0).getTextContent().equals("1"));
                        carriers.add(c);
                    } else {
                        String[] carrierName = new String[1];
                        String[] carrierLogo = new String[1];
                        String[] carrierDelays = new String[1];
                        carrierName[0] = element.getElementsByTagName("name").item(0).getTextContent();
                        carrierLogo[0] = element.getElementsByTagName("logo").item(0).getTextContent();
                        carrierDelays[0] = element.getElementsByTagName("delay").item(0).getTextContent();
                        Carrier c = new Carrier(carrierName, carrierLogo, element.getElementsByTagName("id_carrier").item(0).getTextContent(), element.getElementsByTagName("shipping_price").item(0).getTextContent(), element.getElementsByTagName("display_message").item(0).getTextContent(), carrierDelays);
                        // Plain rows prefer the stored selection when there is one. With
                        // selectedCarrierId "7", only the row whose id_carrier is "7" is marked.
                        if(selectedCarrierId == null) {
                            c.setSelected(element.getElementsByTagName("selected").item(0).getTextContent().equals("1"));
                        } else {
                            c.setSelected(selectedCarrierId.equals(element.getElementsByTagName("id_carrier").item(0).getTextContent()));
                        }
                        carriers.add(c);
                    }
                    // Seeds the shared selection from the first row the server flags, only while
                    // nothing is stored; later flagged rows do not replace it.
                    if (selectedCarrierId == null && element.getElementsByTagName("selected").item(0).getTextContent().equals("1"))
                        selectedCarrierId = element.getElementsByTagName("id_carrier").item(0).getTextContent();
                }
            }
        }
        return carriers;
    }

    /**
     * Builds a prestashop root holding an updatecartcarrier element with one child per map entry,
     * then posts it. HashMap iteration order is not defined, so the order of the children is
     * unspecified. The only caller is the confirm button, which first checks that
     * selectedCarrierId is not null.
     */
    public void updateCartCarrier() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id_cart",  String.valueOf(PrefsStore.getCartId(activity)));
        map.put("id_address_delivery", deliveryId);
        map.put("id_address_invoice", invoiceId);
        map.put("id_carrier", selectedCarrierId );
        try {
            DocumentBuilderFactory documentBuilderFactory =
                    DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            DOMImplementation implementation = documentBuilder.getDOMImplementation();
            // The root element is named prestashop in the namespace given, and the null doctype
            // argument means no DOCTYPE is produced.
            Document document = implementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            document.setXmlVersion("1.0");
            document.setXmlStandalone(true);
            Element rootElement = document.getDocumentElement();
            Element cart = document.createElement("updatecartcarrier");
            rootElement.appendChild(cart);
            for(Map.Entry<String, String> entry : map.entrySet()) {
                Element field = document.createElement(entry.getKey());
                Text value = document.createTextNode(entry.getValue());
                field.appendChild(value);
                cart.appendChild(field);
            }
            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer();
            // With the declaration omitted, the body starts at the root element; INDENT adds line
            // breaks between elements.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter stringWriter = new StringWriter();
            StreamResult streamResult = new StreamResult(stringWriter);
            DOMSource domSource = new DOMSource(document);
            transformer.transform(domSource, streamResult);
            String xmlStr = stringWriter.toString();

            new RegistrationRequest(activity,
                    getClass().getName())
                    .setMethod(RegistrationRequest.methodPost)
                    .setEndpoint(ApiEndpoints.UPDATE_CART_CARRIER)
                    .setBody(xmlStr)
                    .setListener(result -> {
                        // The progress dialog shown on confirm is dismissed for any reply before
                        // the status is checked. A status other than 1 leaves the user on this
                        // screen with no message.
                        ProgressDialogHelper.dismissProgress();
                        // The status is read through a CheckoutActivity helper; the cast relies on
                        // the same host type that onViewCreated casts to.
                        String cartStatus = ((CheckoutActivity) getActivity()).getDataFromInputStream(result, "status");
                        if (cartStatus.equals("1"))
                        {
                            // Advances the steps the same way as the no-carrier path in
                            // handleCarriersResponse.
                            getActivity().findViewById(R.id.step3).setClickable(true);
                            ((ImageView) getActivity().findViewById(R.id.step2_active)).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.dot_active));
                            ((ImageView) getActivity().findViewById(R.id.arrow_2)).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_arrow_forward_black_24dp));
                            Fragment orderSummaryFragment = new OrderSummaryFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("message", message);
                            orderSummaryFragment.setArguments(bundle);
                            activity.getSupportFragmentManager().beginTransaction().replace(R.id.address_fragment_container, orderSummaryFragment, "order").addToBackStack("stack").commit();
                        }
                    }).send();
        } catch (Exception e) {
            // A failure while building or serializing the XML is only logged, and no request is
            // sent.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater, R.layout.fragment_checkout_delivery_method, container,false);
        return binding.getRoot();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels requests created with this class name as their tag, which is the tag both
        // requests in this class use.
        RegistrationRequest.cancelAll(activity, getClass().getName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a CheckoutActivity, or this cast throws.
        activity = (CheckoutActivity) getActivity();
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Bundle.getString returns null for an absent key, so a missing key replaces the "0"
            // default with null.
            deliveryId = bundle.getString("delivery_id");
            invoiceId = bundle.getString("invoice_id");
        }
        binding.searchButton.setOnClickListener(v -> {
            // Example: taps at 10000 ms and 11500 ms are 1500 ms apart, under 2000, so the second
            // is ignored. lastClickTime changes only on accepted taps, so ignored taps do not
            // extend the window.
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - lastClickTime < 2000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            // Without a selection, a toast asks the user to choose a delivery option.
            if(selectedCarrierId != null) {
                message = binding.searchInput.getText().toString().trim();
                ProgressDialogHelper.showProgress(activity);
                updateCartCarrier();
            } else {
                if (selectedCarrierId == null)
                    Toast.makeText(activity, getString(R.string.select_delivery_option), Toast.LENGTH_LONG).show();
            }
        });
        // Carriers are requested again every time the view is created.
        loadCarriers();
    }
}
