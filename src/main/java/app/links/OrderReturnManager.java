/*
 * Drives the return and reorder flows on the order details screen, whose context must be an
 * OrderDetailsActivity for the fragment swaps and a BaseActivity for reply parsing.
 * showReturnableItems filters an order's lines down to those with quantity left to return and
 * shows them in a products fragment. The selected lines are collected in returnItems, which
 * callers fill through setReturnItems or getReturnItems. submitReturn checks the selection and
 * reason, builds a creatermaslip XML body with one product element per selected line and posts it,
 * and the reply opens the merchandise return screen. requestReorder asks the server to rebuild the
 * order as a cart and opens the cart on success.
 */
package app.links;

import app.account.OrderProductsFragment;

import app.network.ProgressDialogHelper;
import app.network.RegistrationRequest;

import app.util.PrefsStore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.account.OrderDetailFragment;

import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.MerchandiseReturnActivity;
import com.lorvilia.prestashop_app.activity.OrderDetailsActivity;
import com.lorvilia.prestashop_app.model.OrderState;
import com.lorvilia.prestashop_app.model.Order;
import com.lorvilia.prestashop_app.model.Product2;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

import app.api.ApiEndpoints;

import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

public class OrderReturnManager {
    private Context context;
    /**
     * Values must be Product2 order lines. submitReturn reads only the values, so keys only need
     * to be unique per returned line.
     */
    private HashMap returnItems;
    /**
     * Starts true, and once set false through setSubmitAllowed, submitReturn sends nothing, though
     * its empty-selection and empty-reason toasts still show.
     */
    private boolean submitAllowed = true;

    public OrderReturnManager(Context context) {
        this.context = context;
        this.returnItems = new HashMap();
    }

    private boolean isSubmitAllowed() {
        return submitAllowed;
    }

    private void handleReorderResponse(String response) {
        Document doc = ((BaseActivity) context).getDocument(response);
        // Closes the dialog opened by requestReorder, whatever the reply holds.
        ProgressDialogHelper.dismissProgress();
        if (doc != null) {
            String status = ((BaseActivity) context).getValueFromDocument(doc, "status");
            // On status "1" the numeric id_cart is stored and the cart opens with
            // FLAG_ACTIVITY_CLEAR_TOP, which brings an existing cart screen in the task forward
            // and closes the activities above it. The return then skips the toast, while any other
            // status shows the server message.
            if (status.equals("1")) {
                PrefsStore.setCartId(context, Integer.parseInt(((BaseActivity) context).getValueFromDocument(doc, "id_cart")));
                context.startActivity(new Intent(context, CartActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return;
            }
            Toast.makeText(context, ((BaseActivity) context).getValueFromDocument(doc, "message"), Toast.LENGTH_LONG).show();
        }
    }

    private void handleReturnResponse(String response) {
        OrderState order = new OrderState();
        try {
            Document doc = ((BaseActivity) context).getDocument(response);
            // Reads the first id_order_return element's text as the return code. A null document,
            // a missing element or any other failure is caught and logged, and the return screen
            // still opens without a code set from the reply.
            order.setCode(doc.getElementsByTagName("id_order_return").item(0).getTextContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, MerchandiseReturnActivity.class);
        intent.putExtra("id_order_return", order.getCode());

        intent.putExtra("calling_activity", "1");
        context.startActivity(intent);
    }

    /**
     * Returns the field itself rather than a copy, so callers can add selected lines to it
     * directly.
     */
    public HashMap getReturnItems() {
        return returnItems;
    }

    /**
     * Swaps the container's content for an order detail fragment built from this order's id, its
     * products and the passed name list, and pushes the swap on the back stack so Back returns to
     * the previous fragment.
     */
    public void showReturnRequestFragment(Order order, ArrayList namelists) {
        (((OrderDetailsActivity) context).getSupportFragmentManager()).beginTransaction()
                .replace(2131361996, OrderDetailFragment.newInstance(order.getOrderId(), order.getProductList(), namelists)).addToBackStack("stack").commit();
    }

    public void requestReorder(String orderid) {
        // Shows the shared progress dialog, which handleReorderResponse closes.
        ProgressDialogHelper.showProgress(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
        params.put("id_order", orderid);
        
        new RegistrationRequest(context, this.getClass().getName())
                .setEndpoint(ApiEndpoints.REORDER)
                .setParams(params)
                .setListener(this::handleReorderResponse)
                .send();
    }

    public void showReturnableItems(Order order) {
        ArrayList returnableProducts = new ArrayList();
        // Keeps lines where quantity minus returned quantity is above zero. Quantity "3" with "1"
        // returned gives 2, so the line is kept, while "2" with "2" gives 0 and the line is
        // dropped. Both values must be numeric strings, or Integer.valueOf throws.
        for (int i = 0; i <= order.getProductList().size() - 1; i++) {
            if (Integer.valueOf(order.getProductList().get(i).getQuantity()).intValue() - Integer.valueOf(order.getProductList().get(i).getReturnedQuantity()).intValue() > 0) {
                returnableProducts.add(order.getProductList().get(i));
            }
        }
        OrderProductsFragment fragment = new OrderProductsFragment();
        Bundle bundle = new Bundle();
        // The filtered lines go under "pList" and the order id under "orderid", and
        // putParcelableArrayList needs the lines to be Parcelable.
        bundle.putParcelableArrayList("pList", returnableProducts);
        bundle.putString("orderid", order.getOrderId());
        fragment.setArguments(bundle);

        (((OrderDetailsActivity) context).getSupportFragmentManager()).beginTransaction().replace(2131361996, fragment)
                .addToBackStack("stack").commit();
    }

    /**
     * Nothing is sent when no items are selected or the reason is empty. Each failed check shows
     * its own toast and holds only for this submit.
     */
    public void submitReturn(String orderId, String reasonForReturn) {
        // Every check runs, so an empty selection and an empty reason both show their toast in one
        // tap.
        boolean send = isSubmitAllowed();
        if (getReturnItems().size() == 0) {
            Toast.makeText(context, context.getString(2131952155), Toast.LENGTH_SHORT).show();
            send = false;
        }
        // matches("") is true only for the empty string, so a reason made only of spaces passes.
        if (reasonForReturn.matches("")) {
            Toast.makeText(context, context.getString(2131952156), Toast.LENGTH_SHORT).show();
            send = false;
        }
        if (send) {
            try {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                documentBuilderFactory.setNamespaceAware(true);
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                DOMImplementation domImplementation = documentBuilder.getDOMImplementation();
                String namespace = "http://www.w3.org/1999/xlink";
                // The root element is created in the xlink namespace URI with no doctype, the same
                // envelope OrderMessageSender builds.
                Document document = domImplementation.createDocument(namespace, "prestashop", null);
                document.setXmlVersion("1.0");
                document.setXmlStandalone(true);
                Node rootElement = document.getDocumentElement();
                Element slipElement = document.createElement("creatermaslip");
                rootElement.appendChild(slipElement);
                // id_order, id_customer and return_explanation are appended in that order,
                // followed by an empty classic_product_details element that the loop fills.
                Element orderIdElement = document.createElement("id_order");
                Text id_order_text = document.createTextNode(orderId);
                orderIdElement.appendChild(id_order_text);
                slipElement.appendChild(orderIdElement);
                Element customerIdElement = document.createElement("id_customer");
                Text customerIdText = document.createTextNode(String.valueOf(PrefsStore.getCustomerId(context)));
                customerIdElement.appendChild(customerIdText);
                slipElement.appendChild(customerIdElement);
                Element explanationElement = document.createElement("return_explanation");
                Text explanationText = document.createTextNode(reasonForReturn);
                explanationElement.appendChild(explanationText);
                slipElement.appendChild(explanationElement);
                Element productDetailsElement = document.createElement("classic_product_details");
                slipElement.appendChild(productDetailsElement);
                Set set = returnItems.entrySet();
                // Adds one product element per selected line and ignores the map keys. A line with
                // detail id 15 and return quantity 2 yields
                // <product><id_order_detail>15</id_order_detail><qty>2</qty></product>. A value
                // that isn't a Product2 throws ClassCastException, which the catch below absorbs.
                for (Map.Entry entry : (Map.Entry[]) set.toArray(new Map.Entry[set.size()])) {
                    Element productElement = document.createElement("product");
                    Element orderDetailElement = document.createElement("id_order_detail");
                    Product2 product = (Product2) entry.getValue();
                    Text orderDetailText = document.createTextNode(String.valueOf(product.getId_order_detail()));
                    orderDetailElement.appendChild(orderDetailText);
                    productElement.appendChild(orderDetailElement);
                    Element quantityElement = document.createElement("qty");
                    Text quantityText = document.createTextNode(String.valueOf(product.getReturnQuantity()));
                    quantityElement.appendChild(quantityText);
                    productElement.appendChild(quantityElement);
                    productDetailsElement.appendChild(productElement);
                }
                TransformerFactory transformerFactory = TransformerFactory.newInstance();
                Transformer transformer = transformerFactory.newTransformer();
                // The document is serialized without the XML declaration, indented, and posted as
                // the request body.
                transformer.setOutputProperty("omit-xml-declaration", "yes");
                transformer.setOutputProperty("indent", "yes");
                StringWriter stringWriter = new StringWriter();
                StreamResult result = new StreamResult(stringWriter);
                DOMSource source = new DOMSource(document);
                transformer.transform(source, result);
                String xmlString = stringWriter.toString();
                new RegistrationRequest(context, this.getClass().getName())
                        .setMethod(RegistrationRequest.methodPost)
                        .setEndpoint(ApiEndpoints.CREATE_RMA_SLIP)
                        .setBody(xmlString)
                        .setListener(this::handleReturnResponse)
                        .send();
            } catch (Exception e) {
                // A failure while building or serializing is only logged, and no request is sent.
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the caller's map itself, so later changes the caller makes to it are seen by
     * submitReturn.
     */
    public void setReturnItems(HashMap returnItems) {
        this.returnItems = returnItems;
    }

    public void setSubmitAllowed(boolean submitAllowed) {
        this.submitAllowed = submitAllowed;
    }
}
