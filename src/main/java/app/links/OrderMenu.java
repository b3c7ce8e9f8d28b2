/*
 * Builds the popup menu for one order and carries out its three actions: opening the order's
 * detail screen, asking the server to rebuild the order as a new cart, and downloading the order's
 * invoice PDF through the system download manager. Every step uses the constructor's context,
 * which must be an activity, because the reorder reply casts it to BaseActivity and the invoice
 * permission path casts it to UserDetailsActivity. The reorder request runs asynchronously, and
 * its reply goes to onReorderResponse, which closes the progress dialog opened before the request.
 * openOrderDetails starts the same detail screen as the menu's first item.
 */
package app.links;

import app.network.RegistrationRequest;

import app.util.PrefsStore;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.OrderDetailsActivity;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.Order;

import java.util.HashMap;

import org.w3c.dom.Document;

import app.api.ApiEndpoints;

import constants.IntentKeys;

import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

public class OrderMenu {

    /**
     * Builds the menu, starts activities, reads stored preferences and reaches system services,
     * and is cast to activity types on the reorder and invoice paths.
     */
    private Context context;

    public OrderMenu(Context context){
        this.context = context;
    }

    /**
     * Apply button border color and text color from the given color string, or black when it is null.
     */
    public static void applyButtonColor(MaterialButton button, String fontColor) {
        if (fontColor != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000" turns
            // both the text and the single-state stroke list red, and a malformed string throws
            // IllegalArgumentException.
            int color = Color.parseColor(fontColor);
            button.setTextColor(color);
            button.setStrokeColor(android.content.res.ColorStateList.valueOf(color));
        } else {
            button.setTextColor(Color.BLACK);
            button.setStrokeColor(android.content.res.ColorStateList.valueOf(Color.BLACK));
        }
    }

    public void showOrderMenu(View view, Order order) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        // Inflates the order menu resource, whose items are then looked up by their R.id values.
        popupMenu.inflate(2131689476);
        // An invoice value of exactly "0" hides the invoice item, and any other value, such as
        // "3", shows it.
        if (order.getInvoice().equals("0")) {
            popupMenu.getMenu().findItem(R.id.invoice).setVisible(false);
        } else {
            popupMenu.getMenu().findItem(R.id.invoice).setVisible(true);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The id is read at tap time from the order captured when the menu was built.
                String orderId = order.getOrderId();
                int itemId = item.getItemId();
                if (itemId == R.id.viewAll) {
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra(IntentKeys.ORDER_ID, orderId);
                    context.startActivity(intent);
                    return true;
                } else if (itemId == R.id.reorder) {
                    // The dialog is indeterminate, and outside taps can't close it, so it stays up
                    // until onReorderResponse dismisses it.
                    ProgressDialog progressDialog = ProgressDialog.show(context, context.getString(2131952097), context.getString(2131952105), true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    HashMap<String, String> params = new HashMap<>();
                    // The stored customer id is sent as a string alongside the order id.
                    params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
                    params.put("id_order", orderId);
                    new RegistrationRequest(context, this.getClass().getName())
                            .setEndpoint(ApiEndpoints.REORDER)
                            .setParams(params)
                            .setListener(response -> onReorderResponse(progressDialog, response))
                            .send();
                    return true;
                } else if (itemId == R.id.invoice) {
                    // Before Android 13, without write permission it asks for it and returns. The
                    // download only starts on a later tap once permission is granted.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The order id doubles as the permission request code
                        ((UserDetailsActivity) context).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Integer.valueOf(orderId));
                        return true;
                    }

                    // These are the same customer and order parameters as the reorder request plus
                    // "object" set to "invoice", but buildUrl only folds them into a URL, and the
                    // download manager performs the actual fetch.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("object", "invoice");
                    params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
                    params.put("id_order", orderId);

                    RegistrationRequest pdfRequest = new RegistrationRequest(context, this.getClass().getName())
                            .setParams(params);
                    String url = pdfRequest.buildUrl(ApiEndpoints.ORDER_INVOICE);
                    // For order "42" the notification title is invoice42 and the file is saved as
                    // invoice42.pdf in the public Downloads folder.
                    String fileName = "invoice" + orderId;

                    Toast.makeText(context, context.getString(2131951800), Toast.LENGTH_LONG).show();
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setDescription(context.getString(2131951799));
                    request.setTitle(fileName);

                    // Makes the saved PDF visible to the media scanner so other apps can find it.
                    request.allowScanningByMediaScanner();
                    // The notification stays visible after the download completes, not only while
                    // it runs.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + ".pdf");

                    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    request.setMimeType("application/pdf");
                    // getSystemService may return null, in which case the toast has already shown
                    // but nothing is queued.
                    if (manager != null) {
                        manager.enqueue(request);
                    }


                    return true;
                } else {
                    // Any other item returns false, so the menu treats the click as unhandled.
                    return false;
                }
            }

            // Status "1" stores the new cart id before opening the cart; otherwise the server
            // message is shown. The dialog is dismissed on every reply, parsed or not.
            private void onReorderResponse(ProgressDialog progressDialog, String result) {
                Document doc = ((BaseActivity) context).getDocument(result);
                if (doc != null) {
                    String status = ((BaseActivity) context).getValueFromDocument(doc, "status");
                    if (status.equals("1")) {
                        // The new cart id is stored before the cart screen opens, and it must be
                        // numeric text for Integer.valueOf.
                        PrefsStore.setCartId(context, Integer.valueOf(((BaseActivity) context).getValueFromDocument(doc, "id_cart")));
                        progressDialog.dismiss();
                        context.startActivity(new Intent(context, CartActivity.class));
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(context, ((BaseActivity) context).getValueFromDocument(doc, "message"), Toast.LENGTH_LONG).show();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }
        });
        popupMenu.show();
    }

    /**
     * Opens the same detail screen as the viewAll item, for callers that hold only an order id.
     */
    public void openOrderDetails(String orderId) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra(IntentKeys.ORDER_ID, orderId);
        context.startActivity(intent);
    }
}
