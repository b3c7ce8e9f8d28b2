/*
 * Handles the wishlist screens' actions: creating a list through a bottom-sheet input, deleting or
 * removing a list after an OK confirmation, and opening one list's contents. Create and delete
 * post an XML body to their endpoints, while removal sends a GET with query parameters. Each reply
 * closes the progress dialog and, except for a rejected create, replaces the container with a
 * fresh WishlistListFragment. showDialog must run before addWishlist, since it creates the binding
 * and sheet that addWishlist reads and dismisses. The context is cast to UserDetailsActivity and
 * to BaseActivity, so it must be an instance of both.
 */
package app.links;

import app.databinding.InputDialogBinding;

import app.account.WishlistFragment;
import app.account.WishlistListFragment;

import app.network.ProgressDialogHelper;
import app.network.RegistrationRequest;

import app.util.PrefsStore;

import app.api.ApiEndpoints;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.Wishlist;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import java.io.StringWriter;
import java.util.HashMap;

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

public class CategoryActionListener{
    private Context context;

    public CategoryActionListener(Context context) {
        this.context = context;
    }

    /**
     * Set only by showDialog; addWishlist uses the input field and the sheet, so calling it first
     * throws a NullPointerException.
     */
    private InputDialogBinding binding;
    private BottomSheetDialog dialog;

    /**
     * Posts a managewishlist element with operation delete_wishlist, the stored customer id and
     * the list id; the reply body is not inspected before the list is reloaded.
     */
    private void deleteWishlist(String wishlistId) {
        ProgressDialogHelper.showProgress(context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
        parameters.put("operation", "delete_wishlist");
        parameters.put("id_wishlist", wishlistId);
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            DocumentBuilder builder = dbFactory.newDocumentBuilder();
            // Same document shape as the other requests: a namespaced root holding one element per
            // parameter, key as element name and value as its text; HashMap order leaves the child
            // order unspecified.
            Document doc = builder.getDOMImplementation().createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            doc.setXmlVersion("1.0");
            doc.setXmlStandalone(true);
            Node root = doc.getDocumentElement();
            Element manageWishlistElement = doc.createElement("managewishlist");
            root.appendChild(manageWishlistElement);
            Element detail;
            for (java.util.Map.Entry<String, String> entry : parameters.entrySet()) {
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
                    .setListener(this::showWishlists)
                    .send();
        } catch (Exception exception) {
            // Building or sending failed before any request went out, so the dialog opened above
            // is closed here.
            exception.printStackTrace();
            ProgressDialogHelper.dismissProgress();
        }

    }

    /**
     * Runs for any reply: closes the dialog and replaces the container with a new
     * WishlistListFragment so the lists are shown again.
     */
    private void showWishlists(String response) {
        ProgressDialogHelper.dismissProgress();
        ((UserDetailsActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.fl_user_details_activity_container, new WishlistListFragment()).commit();
    }

    /**
     * label is the text typed into the sheet; the progress dialog opens and the input is cleared
     * before the empty check.
     */
    public void addWishlist(String label) {
        ProgressDialogHelper.showProgress(context);
        binding.label.setText("");
        // A non-empty label closes the sheet and posts addwishlist with the customer id and name;
        // an empty one keeps the sheet open, closes the progress dialog and writes the
        // field_required text into the input itself.
        if (!label.equals("")) {
            dialog.dismiss();
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
            parameters.put("name", label);
            try {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                dbFactory.setNamespaceAware(true);
                DocumentBuilder builder = dbFactory.newDocumentBuilder();
                Document doc = builder.getDOMImplementation().createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
                doc.setXmlVersion("1.0");
                doc.setXmlStandalone(true);
                Node root = doc.getDocumentElement();
                Element addWishlistElement = doc.createElement("addwishlist");
                root.appendChild(addWishlistElement);
                Element detail;
                for (java.util.Map.Entry<String, String> entry : parameters.entrySet()) {
                    detail = doc.createElement(entry.getKey());
                    detail.appendChild(doc.createTextNode(entry.getValue()));
                    addWishlistElement.appendChild(detail);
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
                        .setEndpoint(ApiEndpoints.ADD_WISHLIST)
                        .setBody(xmlString)
                        .setListener(this::handleAddResponse)
                        .send();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            ProgressDialogHelper.dismissProgress();
            binding.label.setText(context.getString(R.string.field_required));
        }

    }

    /**
     * Shows the server's message for every reply; the list fragment is reloaded only when status
     * is "1", so a rejected name leaves the current screen as it is.
     */
    private void handleAddResponse(String response) {
        ProgressDialogHelper.dismissProgress();
        Document doc = ((BaseActivity) context).getDocument(response);
        String status = ((BaseActivity) context).getValueFromDocument(doc, "status");
        String message = ((BaseActivity) context).getValueFromDocument(doc, "message");
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        if (status.equals("1")) {
            ((UserDetailsActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.fl_user_details_activity_container, new WishlistListFragment()).commit();
        }
    }

    /**
     * The dialog offers only an OK button; closing it any other way sends nothing.
     */
    public void confirmDelete(String wishlistId) {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> onDeleteConfirmed(wishlistId, dialog, which);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.confirm_delete)).setPositiveButton(context.getString(android.R.string.ok), dialogClickListener).show();
    }

    /**
     * which is checked even though only the positive button has this listener.
     */
    private void onDeleteConfirmed(String wishlistId, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            deleteWishlist(wishlistId);
        }
    }

    public void showDialog() {
        binding = InputDialogBinding.inflate(LayoutInflater.from(context), null);
        binding.setHandler(this);
        binding.setValue("");
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Lists whose getDeflt value is "1" get no dialog, so they cannot be removed from here.
     */
    public void confirmRemove(Wishlist wishlist) {
        if (!wishlist.getDeflt().equals("1")) {
            DialogInterface.OnClickListener dialogClickListener = (dialogInterface, which) -> onRemoveConfirmed(wishlist, dialogInterface, which);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getString(R.string.confirm_remove)).setPositiveButton(context.getString(android.R.string.ok), dialogClickListener).show();
        }
    }

    /**
     * key is the id of the list to open; it is removed from wishListNames before the map goes into
     * the arguments, and since the caller's map object is used, the caller loses that entry too.
     */
    public void openWishlist(String key, HashMap wishListNames) {
        Fragment fragment = new WishlistFragment();
        Bundle args = new Bundle();
        args.putString("wishlistId", key);
        wishListNames.remove(key);
        args.putSerializable("wishListNames", wishListNames);
        // The fragment is added under the tag viewWishlist, which ProductHandler looks up to
        // reload it after a move, remove or update; the back-stack entry lets Back return to the
        // list.
        fragment.setArguments(args);
        ((UserDetailsActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.fl_user_details_activity_container, fragment, "viewWishlist").addToBackStack("stack").commit();
    }

    private void onRemoveConfirmed(Wishlist wishlist, DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            removeWishlist(wishlist.getWishlist_id());
        }
    }

    /**
     * Unlike deletion, removal is a GET carrying the customer and list ids as query parameters
     * rather than an XML body.
     */
    private void removeWishlist(String wishlistId) {
        ProgressDialogHelper.showProgress(context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
        parameters.put("id_wishlist", wishlistId);
        try {
            new RegistrationRequest(context, getClass().getName())
                    .setMethod(RegistrationRequest.methodGet)
                    .setEndpoint(ApiEndpoints.REMOVE_WISHLIST)
                    .setParams(parameters)
                    .setListener(this::reloadWishlists)
                    .send();
        } catch (Exception exception) {
            exception.printStackTrace();
            ProgressDialogHelper.dismissProgress();
        }
    }

    /**
     * Same as showWishlists: any reply closes the dialog and reloads the list fragment.
     */
    private void reloadWishlists(String response) {
        ProgressDialogHelper.dismissProgress();
        ((UserDetailsActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.fl_user_details_activity_container, new WishlistListFragment()).commit();
    }
}
