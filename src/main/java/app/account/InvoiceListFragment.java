/*
 * Lists the current customer's orders and downloads invoice PDFs. onViewCreated calls
 * loadInvoices, which sends the stored customer id to the ORDERS endpoint. onInvoicesLoaded parses
 * the reply and shows either the empty state or an AddressAdapter over the orders built by
 * parseOrders. Invoice downloads start from onRequestPermissionsResult, which hands an INVOICE URL
 * to the system DownloadManager, and onStop cancels pending requests tagged with the class name.
 */
package app.account;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapter.AddressAdapter;
import app.api.ApiEndpoints;
import app.databinding.ListWithProgressBinding;
import app.network.RegistrationRequest;
import app.network.VolleySingleton;
import app.util.PrefsStore;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InvoiceListFragment extends BaseFragment {

    Context context;
    ListWithProgressBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListWithProgressBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLoading(false);
        context = getActivity();
        loadInvoices();
    }

    public void loadInvoices() {
        HashMap<String, String> params = new HashMap<>();
        // The customer id comes from PrefsStore, so the list belongs to whichever customer is
        // stored there.
        params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
        RegistrationRequest orderListRequest = new RegistrationRequest(context, getClass().getName());
        orderListRequest.setEndpoint(ApiEndpoints.ORDERS)
                .setParams(params)
                .setListener(this::onInvoicesLoaded).send();
    }

    private void onInvoicesLoaded(String orderResp) {
        Document document = parseDocument(orderResp);
        // On a parse failure the method returns early and leaves the progress bar showing.
        if (document == null) return;
        // matches("") is a regex that succeeds only on an empty string, and getElementText trims,
        // so a missing or whitespace-only orders element takes the empty branch.
        if (getElementText(document, "orders").matches("")) {
            binding.content.setVisibility(View.GONE);
            binding.setLoading(true);
            binding.progressBar.setVisibility(View.GONE);
        } else {
            binding.content.setVisibility(View.VISIBLE);
            binding.setLoading(false);
            AddressAdapter adapter = new AddressAdapter(context, parseOrders(document));
            binding.recyclerView.setAdapter(adapter);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one Order per order element under each orders element, in document order. Eight tags
     * are required: id, reference, date_add, current_state_name, total_paid, payment,
     * invoice_number and is_downloadable_item. A missing one throws inside the try, and the catch
     * returns the orders collected so far rather than null; current_state_color is optional.
     */
    public List<Order> parseOrders(Document documentNode) {
        List<Order> orderList = new ArrayList<>();
        try {
            NodeList orderNodeList = documentNode.getElementsByTagName("orders");
            for (int i = 0; i < orderNodeList.getLength(); i++) {
                Element orders = (Element) orderNodeList.item(i);
                NodeList orderElements = orders.getElementsByTagName("order");
                for (int j = 0; j < orderElements.getLength(); j++) {
                    Element order = (Element) orderElements.item(j);
                    String total = order.getElementsByTagName("total_paid").item(0).getTextContent();
                    Order orderObject = new Order(order.getElementsByTagName("id").item(0).getTextContent()
                            , order.getElementsByTagName("reference").item(0).getTextContent(),
                            order.getElementsByTagName("date_add").item(0).getTextContent(), order.getElementsByTagName("current_state_name").item(0).getTextContent(),
                            total, order.getElementsByTagName("payment").item(0).getTextContent(),
                            order.getElementsByTagName("invoice_number").item(0).getTextContent());
                    // Only the exact text "1" sets the downloadable flag; otherwise the Order
                    // keeps its default.
                    if (order.getElementsByTagName("is_downloadable_item").item(0).getTextContent().equals("1"))
                        orderObject.setIs_downloadable(true);
                    if (order.getElementsByTagName("current_state_color").getLength() > 0) {
                        orderObject.setStatusColor(order.getElementsByTagName("current_state_color").item(0).getTextContent());
                    }
                    orderList.add(orderObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderList;
    }

    /**
     * requestCode is read as the order id of the invoice to download.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Below Android 10 a download into the public Downloads folder needs the permission;
        // from Android 10 on it does not, and Android 13 and later never grant it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) return;
        // From here requestCode is the order id: requestCode 42 sends id_order "42" and names the
        // download invoice42.
        HashMap<String, String> invoiceParams = new HashMap<>();
        invoiceParams.put("object", "invoice");
        invoiceParams.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
        invoiceParams.put("id_order", String.valueOf(requestCode));
        // This request is only used to build the URL with its parameters and is never sent;
        // DownloadManager fetches that URL itself.
        RegistrationRequest invoiceRequest = new RegistrationRequest(context, getClass().getName()).setParams(invoiceParams);
        String urlWithGetParams = invoiceRequest.buildUrl(ApiEndpoints.INVOICE);
        // The name is fixed per order, so downloading the same invoice again targets the same file
        // name, invoice42.pdf in the public Downloads folder for order 42.
        String fileNameToUse = "invoice" + requestCode;
        // The start toast is shown before the DownloadManager check, so a null service shows both
        // toasts.
        Toast.makeText(context, context.getString(R.string.started_downloading), Toast.LENGTH_LONG).show();
        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(urlWithGetParams));
        downloadRequest.setDescription(context.getString(R.string.download_invoice));
        downloadRequest.setTitle(fileNameToUse);
        downloadRequest.allowScanningByMediaScanner();
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileNameToUse + ".pdf");
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadRequest.setMimeType("application/pdf");
        if (dm != null) {
            dm.enqueue(downloadRequest);
        } else {
            Toast.makeText(context, context.getString(R.string.failed_to_download), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels through the Volley queue directly, with the class name as tag.
        VolleySingleton.getInstance(context).getRequestQueue().cancelAll(getClass().getName());
    }

}
