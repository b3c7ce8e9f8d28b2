/*
 * Lists the customer's merchandise returns and lets each one be opened as its order or downloaded
 * as a PDF. onViewCreated sets up the views and calls loadReturns. Its reply goes to
 * onReturnsResponse and then to showReturns, which fills the RecyclerView through ReturnsAdapter.
 * A row's popup menu either opens OrderDetailsActivity with the order id, or stores the return id
 * in returnCode and downloads the PDF through DownloadManager, first asking for storage permission
 * below Android 13. Requests are tagged with the class name and cancelled in onStop.
 */
package app.account;

import android.Manifest;

import app.databinding.OrderListBinding;

import app.links.ReturnCardView;

import app.util.PrefsStore;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.OrderDetailsActivity;
import com.lorvilia.prestashop_app.model.OrderState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.api.ApiEndpoints;

import constants.IntentKeys;

import app.network.RegistrationRequest;

public class ReturnsFragment extends BaseFragment {
    RecyclerView recyclerView;
    TextView messageView;
    ProgressBar progressBar;
    Context context;
    /**
     * Set from the chosen row before the download or the permission request, so
     * onRequestPermissionsResult can start the download for that same return.
     */
    String returnCode;
    /**
     * Replaced with a new ReturnCardView on every bind, so it refers to the handler of the row
     * bound most recently.
     */
    ReturnCardView returnCard;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the one onMenuItemClick passes to requestPermissions. The download starts only
        // when the first result is a grant; a denial does nothing.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadReturnPdf();

                }
                break;

        }
    }

    /**
     * Builds the PDF URL from the RETURN_PDF endpoint with object=rma, the stored customer id and
     * returnCode. With returnCode "12", the notification title is MerchandiseReturn12 and the file
     * is saved as MerchandiseReturn12.pdf in the public Downloads folder.
     */
    private void downloadReturnPdf() {
        HashMap<String, String> params = new HashMap<>();
        params.put("object", "rma");
        params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
        params.put("id_order_return", returnCode);
        String url = new RegistrationRequest(context, getClass().getName()).setParams(params).buildUrl(ApiEndpoints.RETURN_PDF);
        String fileName = "MerchandiseReturn" + returnCode;
        Toast.makeText(context, getString(R.string.download_started), Toast.LENGTH_LONG).show();
        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(url));
        downloadRequest.setDescription(getResources().getString(R.string.downloading_pdf));
        downloadRequest.setTitle(fileName);
        downloadRequest.allowScanningByMediaScanner();
        // The system notification stays visible while downloading and remains after completion.
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + ".pdf");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadRequest.setMimeType("application/pdf");

        // getSystemService can return null. In that case nothing is queued, although the toast has
        // already been shown.
        if (downloadManager != null) {
            downloadManager.enqueue(downloadRequest);
        }
    }

    /**
     * Status "1" hands the document to showReturns. Any other status shows the server's message
     * and hides both the list and the progress bar. If the response does not parse, the screen is
     * left unchanged.
     */
    private void onReturnsResponse(String response) {
        Document xmlDoc = parseDocument(response);
        if (xmlDoc != null) {
            String status = getElementText(xmlDoc, "status");
            String messageResponse = getElementText(xmlDoc, "message");
            if (status.equals("1")) {
                messageView.setVisibility(View.GONE);
                showReturns(xmlDoc);
            } else {
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(messageResponse);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending requests tagged with this class name, the tag every request here is
        // created with, so no response is handled after the fragment stops.
        RegistrationRequest.cancelAll(context, getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_returns, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The requests and the adapter need context, so it is set before loadReturns runs.
        context = getActivity();
        progressBar = view.findViewById(R.id.progressbar);
        recyclerView = view.findViewById(R.id.returnsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        messageView = view.findViewById(R.id.messageView);
        loadReturns();
    }

    public void loadReturns() {
        // Sent with no parameters; the reply is handled by onReturnsResponse.
        RegistrationRequest request = new RegistrationRequest(context, getClass().getName()).setEndpoint(ApiEndpoints.RETURNS);
        request.setListener(this::onReturnsResponse)
                .send();
    }

    /**
     * Collects every rma_return inside every rma_returns element into OrderState rows. Each row
     * must have id_order_return, reference, state_name, date_add, id_order and state children;
     * state_color is optional. A missing child throws: the exception is printed and no adapter is
     * set, yet the list is still made visible and the progress bar hidden.
     */
    public void showReturns(Document xmlDoc) {


        List<OrderState> returns = new ArrayList<>();

        try {
            NodeList returnListNode = xmlDoc.getElementsByTagName("rma_returns");
            for (int j = 0; j < returnListNode.getLength(); j++) {
                Element element = (Element) returnListNode.item(j);
                NodeList returnNode = element.getElementsByTagName("rma_return");
                for (int i = 0; i < returnNode.getLength(); i++) {
                    Element e = (Element) returnNode.item(i);
                    OrderState orderState = new OrderState();
                    orderState.setCode((e.getElementsByTagName("id_order_return").item(0).getTextContent()));
                    orderState.setOrderReference((e.getElementsByTagName("reference").item(0).getTextContent()));
                    orderState.setState_name(e.getElementsByTagName("state_name").item(0).getTextContent());
                    orderState.setDate_added(e.getElementsByTagName("date_add").item(0).getTextContent());
                    orderState.setOrderId(e.getElementsByTagName("id_order").item(0).getTextContent());
                    orderState.setState_id(e.getElementsByTagName("state").item(0).getTextContent());
                    if (e.getElementsByTagName("state_color").getLength() > 0) {
                        orderState.setState_color(e.getElementsByTagName("state_color").item(0).getTextContent());
                    }
                    returns.add(orderState);

                }
            }
            ReturnsAdapter returnsAdapter = new ReturnsAdapter(returns);
            recyclerView.setAdapter(returnsAdapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    class ReturnsAdapter extends RecyclerView.Adapter<ReturnsFragment.ReturnsAdapter.ReturnViewHolder> {

        /**
         * Replaced by the list passed to the constructor, which is used as it is.
         */
        List<OrderState> returns = new ArrayList<>();

        class ReturnViewHolder extends RecyclerView.ViewHolder {
            OrderListBinding binding;

            ReturnViewHolder(OrderListBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        ReturnsAdapter(List<OrderState> orderStates) {
            returns = orderStates;
        }

        @Override
        public ReturnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            OrderListBinding binding = OrderListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ReturnViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ReturnViewHolder holder, int position) {
            bindReturn(holder, position);
        }

        /**
         * Each bind gives the row a new ReturnCardView handler and the OrderState at its position,
         * and wires removeButton to open the options menu.
         */
        public void bindReturn(ReturnViewHolder holder, int position) {
            returnCard = new ReturnCardView(context);
            holder.binding.setHandler(returnCard);
            holder.binding.setItem(returns.get(position));
            holder.binding.removeButton.setOnClickListener(view -> {
                showPopupMenu(holder, view);
            });
        }

        private void showPopupMenu(ReturnViewHolder holder, View view) {
            PopupMenu popup = new PopupMenu(context, view);
            popup.inflate(R.menu.order_options);
            popup.setOnMenuItemClickListener(item -> {
                return onMenuItemClick(holder, item);
            });
            popup.show();
        }

        /**
         * holder.getAdapterPosition() is read at click time, so the return is chosen by the row's
         * current position rather than the position it was bound at.
         */
        private boolean onMenuItemClick(ReturnViewHolder holder, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.orderDetails:
                    String orderId = returns.get(holder.getAdapterPosition()).getOrderId();
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra(IntentKeys.ORDER_ID, orderId);
                    startActivity(intent);
                    return true;
                case R.id.orderInvoice:
                    // A leading # is stripped, so "#12" becomes "12" before it is used in the URL
                    // and the file name.
                    returnCode = returns.get(holder.getAdapterPosition()).getCode().replace("#", "");
                    // Before Android 13, without storage permission the download waits for
                    // onRequestPermissionsResult with code 1. From 13 on there is none to ask.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        downloadReturnPdf();
                    }
                    // Both handled items return true; any other item returns false, so that click
                    // is not consumed.
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public int getItemCount() {
            return returns.size();
        }
    }


}
