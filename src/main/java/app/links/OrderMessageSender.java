/*
 * Sends a customer's message about one order to the server and, on success, appends it to the
 * order detail screen's message list. sendMessage reads the text from the binding's input and adds
 * the customer and order ids plus an optional product id kept in the spinner's tag. It wraps these
 * as child elements of an addordermessage element in an XML document and posts the serialized
 * text. The reply arrives at handleSendResponse, which closes the shared progress dialog and reads
 * the input again, so the input should stay unchanged while the request is in flight.
 */
package app.links;

import app.databinding.SortableListBinding;

import app.network.ProgressDialogHelper;
import app.network.RegistrationRequest;

import app.util.PrefsStore;

import app.account.OrderDetailFragment;

import android.content.Context;
import android.widget.Toast;

import com.lorvilia.prestashop_app.model.Message;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;

import app.api.ApiEndpoints;

import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

public class OrderMessageSender {
    private Context context;
    private OrderDetailFragment orderDetailsFragment;
    /**
     * The input field holds the message text, and the spinner's tag holds the chosen product id
     * when there is one.
     */
    private SortableListBinding binding;
    private String orderId;

    public OrderMessageSender(Context context, SortableListBinding binding, String orderId, OrderDetailFragment fragment) {
        this.binding = binding;
        this.context = context;
        this.orderId = orderId;
        this.orderDetailsFragment = fragment;
    }

    /**
     * The message added to the list is read from the input at reply time, then the input is
     * cleared. A status other than "1" closes the progress dialog and shows the store's message;
     * a reply that can't be read only closes the dialog.
     */
    private void handleSendResponse(String response) {
        // The dialog is dismissed before parsing, so it closes on every reply.
        ProgressDialogHelper.dismissProgress();
        Document doc = ((BaseActivity) context).getDocument(response);
        if (doc != null) {
            if (((BaseActivity) context).getValueFromDocument(doc, "status").equals("1")) {
                // The new entry takes the stored full name, a label from resources and the input's
                // current text.
                Message message = new Message(
                        PrefsStore.getFullName(context),
                        context.getString(2131951882),
                        binding.searchInput.getText().toString());
                orderDetailsFragment.addMessage(message);
                binding.searchInput.setText("");
            }
            // The server's message is shown whatever the status, after the list update on success.
            Toast.makeText(context, ((BaseActivity) context).getValueFromDocument(doc, "message"), Toast.LENGTH_LONG).show();
        }
    }

    public void sendMessage() {
        // Blank or whitespace-only input sends nothing and opens no dialog, since "  " trims to
        // empty, while non-blank text is sent as typed, untrimmed.
        if (!binding.searchInput.getText().toString().trim().isEmpty()) {
            ProgressDialogHelper.showProgress(context);
            HashMap<String, String> params = new HashMap<>();
            params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
            params.put("id_order", this.orderId);
            params.put("message", binding.searchInput.getText().toString());
            // The product id is added only when the spinner carries a tag, and that tag must be a
            // String or the cast throws.
            if (binding.sortSpinner.getTag() != null) {
                params.put("id_product", (String) binding.sortSpinner.getTag());
            }
            try {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                // Namespace awareness lets createDocument place the root element in the given
                // namespace URI.
                dbFactory.setNamespaceAware(true);
                DocumentBuilder builder = dbFactory.newDocumentBuilder();
                DOMImplementation domImpl = builder.getDOMImplementation();
                String namespace = "http://www.w3.org/1999/xlink";
                String qualifiedName = "prestashop";
                DocumentType documentType = null;
                // No doctype is attached, so the output has only the namespaced root and its
                // children.
                Document doc = domImpl.createDocument(namespace, qualifiedName, documentType);
                doc.setXmlVersion("1.0");
                doc.setXmlStandalone(true);

                Node root = doc.getDocumentElement();
                org.w3c.dom.Element node = doc.createElement("addordermessage");
                root.appendChild(node);

                // Each key becomes a tag name and its value the text, in HashMap order, which is
                // not fixed. With order "7" and message "Hi", the element holds
                // <id_order>7</id_order> and <message>Hi</message> among its children, and the
                // serializer escapes characters such as < and &.
                for (Map.Entry<String, String> param : params.entrySet()) {
                    org.w3c.dom.Element child = doc.createElement(param.getKey());
                    org.w3c.dom.Text text = doc.createTextNode(param.getValue());
                    child.appendChild(text);
                    node.appendChild(child);
                }


                TransformerFactory transFactory = TransformerFactory.newInstance();
                Transformer transformer = transFactory.newTransformer();
                // Leaves out the XML declaration and indents the output, so the body starts at the
                // root element.
                transformer.setOutputProperty("omit-xml-declaration", "yes");
                transformer.setOutputProperty("indent", "yes");
                StringWriter strWriter = new StringWriter();
                StreamResult result = new StreamResult(strWriter);
                DOMSource source = new DOMSource(doc);
                transformer.transform(source, result);
                String xmlstring = strWriter.toString();
                new RegistrationRequest(context, this.getClass().getName())
                        .setMethod(RegistrationRequest.methodPost)
                        .setEndpoint(ApiEndpoints.ADD_ORDER_MESSAGE)
                        .setBody(xmlstring)
                        .setListener(this::handleSendResponse)
                        .send();
            } catch (Exception e) {
                // A failure while building or serializing is only logged, and no request is sent.
                e.printStackTrace();
            }
        }
    }
}
