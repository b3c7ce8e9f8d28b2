/*
 * Toggles a product in the signed-in customer's wishlist and opens product details from the given
 * item list. addToWishlist shows a progress dialog and wraps the customer, product and attribute
 * ids as children of an addremovewishlistproduct element. It posts the XML to one endpoint for
 * both adding and removing. onWishlistResponse dismisses the dialog and, on status "1", flips the
 * product's flag and heart icon from the state they had before the call. openProduct starts the
 * application's product activity with the product's id and name plus a copy of the whole list.
 */
package app.links;

import app.api.ApiEndpoints;
import constants.IntentKeys;
import app.network.ProgressDialogHelper;
import app.network.RegistrationRequest;

import app.util.PrefsStore;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lorvilia.prestashop_app.MobikulApplication;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Product2;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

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

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WishlistHandler {

    private Context context;
    /**
     * Holds the caller's list. openProduct copies it into an ArrayList of Product2, so it must
     * contain only Product2 items.
     */
    private List items = new ArrayList();

    public WishlistHandler(Context context, List items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Runs when the add/remove request returns. The flag, the heart icon and the toast change only
     * when the response parses and its status is "1". Otherwise nothing changes except that the
     * dialog closes.
     */
    private void onWishlistResponse(Product2 product, View imageView, String response) {
        BaseActivity baseActivity = (BaseActivity) context;
        // Dismissed before parsing, so the dialog closes whatever the reply holds.
        ProgressDialogHelper.dismissProgress();

        Document doc = baseActivity.getDocument(response);
        if (doc != null) {

            String status = baseActivity.getValueFromDocument(doc, "status");

            if (status.equals("1")) {
                // if already added to wishlist
                if (product.isAddedInWishlist()) {
                    product.setAddedInWishlist(false);
                    ((ImageButton) imageView).setImageResource(R.drawable.ic_favorite_border);
                } else {
                    product.setAddedInWishlist(true);
                    ((ImageButton) imageView).setImageResource(R.drawable.ic_favorite);
                }

                // The server's message appears only on success; failures stay silent.
                Toast.makeText(context, baseActivity.getValueFromDocument(doc,
                        "message"), Toast.LENGTH_LONG).show();
            }
        }
    }


    public void addToWishlist(View imageButton, Product2 product) {
        // When the user is logged out, only a toast appears; no dialog opens and no request is
        // sent.
        if (!PrefsStore.isLoggedIn(context)) {
            Toast.makeText(context, context.getString(R.string.login_to_add_to_wishlist), Toast.LENGTH_LONG).show();
        } else {
            ProgressDialogHelper.showProgress(context);
            HashMap<String, String> params = new HashMap<>();

            params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
            params.put("id_product", product.getProductId());
            // The attribute id is sent with the product id, so the request names a specific
            // combination of the product.
            params.put("id_product_attribute", product.getId_attribute());

            try {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                dbFactory.setNamespaceAware(true);

                DocumentBuilder documentBuilder = dbFactory.newDocumentBuilder();

                String namespace = "http://www.w3.org/1999/xlink";

                Document doc = documentBuilder.getDOMImplementation()
                        .createDocument(namespace, "prestashop", null);
                doc.setXmlVersion("1.0");
                doc.setXmlStandalone(true);
                Element root = doc.getDocumentElement();

                Element addToWishlistElement = doc.createElement("addremovewishlistproduct");

                root.appendChild(addToWishlistElement);

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Element propertyField = doc.createElement(entry.getKey());
                    propertyField.appendChild(doc.createTextNode(entry.getValue()));
                    addToWishlistElement.appendChild(propertyField);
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
                String wishlistBody = writer.toString();
                // An add (not a removal) is logged before the request is sent, so it is recorded
                // whatever the server answers.
                if (!product.isAddedInWishlist())
                    BaseActivity.logAddedToWishlistEvent(context, product.getProductId(), "1", product.getId_attribute());
                new RegistrationRequest(context, this.getClass().getName())
                        .setMethod(RegistrationRequest.methodPost)
                        .setEndpoint(ApiEndpoints.ADD_REMOVE_WISHLIST)
                        .setBody(wishlistBody)
                        .setListener(response -> onWishlistResponse(product, imageButton, response))
                        .send();
            } catch (Exception e) {
                // Any failure while building the XML is only printed, and no request is sent.
                e.printStackTrace();
            }
        }
    }


    public void openProduct(Product2 product) {
        // Copies the items into a typed ArrayList, which putParcelableArrayListExtra requires.
        // Product2 must therefore be Parcelable.
        ArrayList<Product2> productList = new ArrayList<>();
        productList.addAll(items);
        // Takes the product screen class from the application object, which must be a
        // MobikulApplication.
        Intent intent = new Intent(context, ((MobikulApplication) context.getApplicationContext()).getProductActivityClass());

        intent.putExtra(IntentKeys.PRODUCT_ID, product.getProductId());
        intent.putExtra(IntentKeys.PRODUCT_NAME, product.getProductName());
        intent.putParcelableArrayListExtra("productList", productList);
        context.startActivity(intent);
    }
}
