/*
 * Acts on the products of one wishlist: opening a product, removing it, updating its quantity and
 * priority, and moving it to another list chosen from a popup menu. Remove, update and move each
 * fill a parameter map and pass it to sendWishlistRequest. That method posts the map as XML and,
 * on any reply, shows the matching success message and reloads the visible wishlist fragment. The
 * wishlist id and the map of lists are fixed at construction and shared by every call.
 */
package app.links;

import app.network.ProgressDialogHelper;
import app.network.RegistrationRequest;

import app.account.WishlistFragment;

import app.util.PrefsStore;

import app.api.ApiEndpoints;

import constants.IntentKeys;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.lorvilia.prestashop_app.MobikulApplication;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.Product2;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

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

public class ProductHandler {
    /**
     * Time of the last accepted menu tap, from SystemClock.elapsedRealtime, used to ignore
     * repeated taps.
     */
    private long lastClickTime = 0;
    private final Context context;
    private String wishlistId;
    /**
     * Raw map from list id strings to list names; each entry becomes one move target in
     * showMoveMenu.
     */
    private HashMap items;

    public ProductHandler(Context context, String wishlistId, HashMap itemsList) {
        this.context = context;
        this.wishlistId = wishlistId;
        this.items = itemsList;
    }

    /**
     * The menu item's id is the target list id set in showMoveMenu, so it is sent as
     * id_new_wishlist along with the quantity and priority captured when the menu opened.
     */
    private boolean onMoveMenuItem(Product2 product, String quantity, String priority, MenuItem item) {
        ProgressDialogHelper.showProgress(context);
        String message = context.getString(R.string.item_moved);
        String movedWishListId = String.valueOf(item.getItemId());
        HashMap<String, String> productDetails = new HashMap<>();
        productDetails.put("operation", "move");
        productDetails.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
        productDetails.put("id_wishlist", wishlistId);
        productDetails.put("id_product", product.getProductId());
        productDetails.put("id_product_attribute", product.getId_attribute());
        productDetails.put("id_new_wishlist", movedWishListId);
        productDetails.put("quantity", quantity);
        productDetails.put("priority", priority);
        sendWishlistRequest(productDetails, message);
        // Returning true marks the menu click as handled.
        return true;
    }

    /**
     * Sends operation remove with only the ids; quantity and priority are left out.
     */
    public void removeItem(Product2 product) {
        ProgressDialogHelper.showProgress(context);
        String message = context.getString(R.string.item_removed);
        HashMap<String, String> productDetails = new HashMap<>();
        productDetails.put("operation", "remove");
        productDetails.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
        productDetails.put("id_wishlist", wishlistId);
        productDetails.put("id_product", product.getProductId());
        productDetails.put("id_product_attribute", product.getId_attribute());
        sendWishlistRequest(productDetails, message);
    }

    public void openProduct(Product2 product) {
        // The product screen class comes from the application object, so the application must be a
        // MobikulApplication.
        Intent intent = new Intent(context, ((MobikulApplication) context.getApplicationContext()).getProductActivityClass());
        intent.putExtra(IntentKeys.PRODUCT_ID, product.getProductId());
        intent.putExtra(IntentKeys.PRODUCT_NAME, product.getProductName());
        context.startActivity(intent);
    }

    public void showMoveMenu(View view, Product2 product) {
        // Taps less than 1000 ms after the last accepted one are ignored, e.g. with taps at 5000
        // and 5600 ms the second is dropped; lastClickTime moves only on accepted taps.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // An empty map leaves nowhere to move to, so a toast is shown instead of a menu.
        if (items.size() > 0) {
            String quantity = product.getQuantity();
            String priority = String.valueOf(product.getPriority());
            PopupMenu popup = new PopupMenu(context, view);
            Set set = items.entrySet();
            Iterator iterator = set.iterator();

            while (iterator.hasNext()) {
                java.util.Map.Entry mapEntry = (java.util.Map.Entry)iterator.next();
                // Keys must be numeric strings because they become menu item ids, and values must
                // be CharSequence titles; a non-numeric key throws NumberFormatException before
                // the menu opens.
                int key = Integer.parseInt((String) mapEntry.getKey());
                CharSequence value = (CharSequence) mapEntry.getValue();
                popup.getMenu().add(Menu.NONE, key, 0, value);
            }
            popup.setOnMenuItemClickListener(item -> onMoveMenuItem(product, quantity, priority, item));
            popup.show();
        } else {
            Toast.makeText(context, R.string.no_list_to_move, Toast.LENGTH_SHORT).show();
        }
    }

    public void updateItem(View view, Product2 product) {
        ProgressDialogHelper.showProgress(context);
        String message = context.getString(R.string.item_updated);
        // The quantity and priority currently held by the product are what gets sent.
        String quantity = product.getQuantity();
        String priority = String.valueOf(product.getPriority());
        HashMap<String, String> productDetails = new HashMap<>();
        productDetails.put("operation", "update");
        productDetails.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
        productDetails.put("id_wishlist", wishlistId);
        productDetails.put("id_product", product.getProductId());
        productDetails.put("id_product_attribute", product.getId_attribute());
        productDetails.put("quantity", quantity);
        productDetails.put("priority", priority);
        sendWishlistRequest(productDetails, message);
        // The keyboard is hidden once the request has been started.
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Used for move, remove and update alike: the response body is not read, so the message passed
     * in is shown for any reply.
     */
    private void onMoveResult(String message, String response) {
        // This finds the fragment that CategoryActionListener.openWishlist adds under the
        // viewWishlist tag; instanceof is also false when no fragment has that tag, and then
        // nothing is reloaded.
        Fragment fragment = ((UserDetailsActivity) context).getSupportFragmentManager().findFragmentByTag("viewWishlist");
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        if (fragment instanceof WishlistFragment) {
            WishlistFragment wishlistFragment = (WishlistFragment) fragment;
            wishlistFragment.loadWishlist();
        }
        ProgressDialogHelper.dismissProgress();
    }

    /**
     * Shared by move, remove and update; the operation entry tells the server which one it is.
     * Build errors are logged, the progress dialog is dismissed and a toast tells the user.
     */
    private void sendWishlistRequest(HashMap<String, String> productDetails, String message) {
        // The body has the same shape as the other requests: a namespaced root holding one
        // managewishlist element with a child per map entry, named by the key, with the value as
        // its text.
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            DocumentBuilder builder = dbFactory.newDocumentBuilder();
            Document doc = builder.getDOMImplementation().createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            doc.setXmlVersion("1.0");
            doc.setXmlStandalone(true);
            Node root = doc.getDocumentElement();
            Element manageWishlistElement = doc.createElement("managewishlist");
            root.appendChild(manageWishlistElement);
            Element detail;
            for (java.util.Map.Entry<String, String> entry : productDetails.entrySet()) {
                detail = doc.createElement(entry.getKey());
                detail.appendChild(doc.createTextNode(entry.getValue()));
                manageWishlistElement.appendChild(detail);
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
                    .setEndpoint(ApiEndpoints.MANAGE_WISHLIST)
                    .setBody(xmlString)
                    .setListener(response -> onMoveResult(message, response))
                    .send();
        } catch (Exception exception) {
            exception.printStackTrace();
            ProgressDialogHelper.dismissProgress();
            Toast.makeText(context, R.string.some_thing_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
