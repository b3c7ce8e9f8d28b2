/*
 * Lists the credit slips returned by the credit slips endpoint and lets the user open the related
 * order or download a slip as a PDF. onViewCreated wires the views and calls loadCreditSlips,
 * whose response goes to handleSlipsResponse, which either shows the server message or passes the
 * document to showSlips to fill SlipAdapter. A tap on a card's action button stores the slip id in
 * the fragment's slipId field and calls downloadSlipPdf, which may first ask for storage
 * permission and then resumes through onRequestPermissionsResult. Requests are tagged with the
 * class name so onPause can cancel them.
 */
package app.account;

import app.network.RegistrationRequest;
import app.util.PrefsStore;

import app.databinding.OrderCardBinding;

import app.api.ApiEndpoints;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.OrderDetailsActivity;
import com.lorvilia.prestashop_app.model.Invoice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import constants.IntentKeys;

public class CreditSlipsFragment extends BaseFragment {

    ProgressBar loadingBar;
    RecyclerView slipsList;
    TextView emptyText;
    Context context;
    /**
     * Written by the adapter's download click just before downloadSlipPdf runs, and read again
     * when a permission grant re-enters that method; stays null until a slip is tapped.
     */
    String slipId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity, used later for the request, the download manager and the intents the
        // adapter starts.
        context = getActivity();
        loadingBar = view.findViewById(R.id.loading_view);
        slipsList = view.findViewById(R.id.slips_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        slipsList.setLayoutManager(linearLayoutManager);
        emptyText = view.findViewById(R.id.empty_text);
        // Loading starts as soon as the views exist; the loading bar is hidden only by the
        // response handling below.
        loadCreditSlips();
    }

    public void loadCreditSlips() {
        // The class name is the request tag, the same one onPause passes to cancelAll.
        new RegistrationRequest(context, this.getClass().getName())
                .setEndpoint(ApiEndpoints.CREDIT_SLIPS)
                .setListener(response -> handleSlipsResponse(response))
                .send();
    }

    private void handleSlipsResponse(String result) {
        // When parseDocument returns null nothing changes, so the loading bar stays visible.
        Document doc = parseDocument(result);
        if (doc != null) {
            String statusCode = getElementText(doc, "status");
            String message = getElementText(doc, "message");
            // Only status "1" counts as success; any other value shows the server's message in
            // place of the list.
            if (statusCode.equals("1")) {
                emptyText.setVisibility(View.GONE);
                showSlips(doc);
            } else {
                loadingBar.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(message);
                slipsList.setVisibility(View.GONE);
            }
        }
    }

    public void downloadSlipPdf() {
        // The permission is requested with request code 1. onRequestPermissionsResult calls this
        // method again on a grant, reusing the slipId already stored. From Android 13 on there is
        // none to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // These values go into the download URL built by buildUrl rather than being sent,
            // because DownloadManager fetches the file itself.
            HashMap params = new HashMap();
            params.put("object", "credit_slips");
            params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));
            params.put("id_order_slip", slipId);

            String downloadUrl = new RegistrationRequest(context, this.getClass().getName())
                    .setParams(params)
                    .buildUrl(ApiEndpoints.DOWNLOAD_FILE);
            String title = "creditSlip" + slipId;
            Toast.makeText(context, getString(R.string.downloading_invoice), Toast.LENGTH_LONG).show();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setDescription(getResources().getString(R.string.app_name));
            request.setTitle(title);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file name follows the title, so slip id 7 is saved in the public Downloads
            // folder as creditSlip7.pdf.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".pdf");
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            request.setMimeType("application/pdf");
            if (manager != null) {
                manager.enqueue(request);
            }
        }
    }

    public void showSlips(Document doc) {
        List<Invoice> slips = new ArrayList<>();
        try {
            // Walks every credit_slips container and every credit_slip inside it. Each slip needs
            // id_order_slip, id_order and date_add children; if one is missing, item(0) is null,
            // the exception is caught below, no adapter is set and the loading bar stays visible.
            NodeList credit_slips = doc.getElementsByTagName("credit_slips");
            for (int i = 0; i < credit_slips.getLength(); i++) {
                Element element = (Element) credit_slips.item(i);
                NodeList slipData = element.getElementsByTagName("credit_slip");
                for (int j = 0; j < slipData.getLength(); j++) {
                    Element slipElement = (Element) slipData.item(j);
                    Invoice invoice = new Invoice();
                    invoice.setCode(slipElement.getElementsByTagName("id_order_slip").item(0).getTextContent());
                    invoice.setOrder_id(slipElement.getElementsByTagName("id_order").item(0).getTextContent());
                    invoice.setDate_of_issue(slipElement.getElementsByTagName("date_add").item(0).getTextContent());
                    slips.add(invoice);
                }
            }
            SlipAdapter slipAdapter = new SlipAdapter(slips);
            slipsList.setAdapter(slipAdapter);
            slipsList.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain loading_view, slips_list and empty_text, which
        // onViewCreated looks up.
        return inflater.inflate(R.layout.activity_orders, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code 1 used in downloadSlipPdf.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadSlipPdf();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels every pending request carrying the tag set in loadCreditSlips.
        RegistrationRequest.cancelAll(context, this.getClass().getName());
    }

    class SlipAdapter extends RecyclerView.Adapter {

        List<Invoice> slips = new ArrayList<>();

        SlipAdapter(List<Invoice> invoices) {
            this.slips = invoices;
        }

        private void openOrderDetails(View v) {
            // Reads the order id from the card's tag and drops any "#", so a tag of "#42" opens
            // order 42.
            String orderId = v.getTag().toString().replace("#", "");
            Intent intent = new Intent(context, OrderDetailsActivity.class);
            intent.putExtra(IntentKeys.ORDER_ID, orderId);
            startActivity(intent);
        }

        private void onDownloadClick(View v) {
            // Stored on the fragment before downloading so a permission round trip still knows
            // which slip was tapped.
            slipId = v.getTag().toString().replace("#", "");
            downloadSlipPdf();
        }

        @Override
        public SlipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            OrderCardBinding binding = OrderCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SlipViewHolder(binding);
        }

        public void bindSlipHolder(SlipAdapter.SlipViewHolder holder, int pos) {
            holder.binding.setOrder(slips.get(pos));
            // Listeners are set again on every bind, so a recycled holder acts on the item now
            // bound to it through the view tags.
            holder.binding.cardView.setOnClickListener(v -> openOrderDetails(v));
            holder.binding.actionButton.setOnClickListener(v -> onDownloadClick(v));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only ever creates SlipViewHolder, so this cast holds for every
            // position.
            bindSlipHolder((SlipViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return slips.size();
        }

        class SlipViewHolder extends RecyclerView.ViewHolder {
            OrderCardBinding binding;

            SlipViewHolder(OrderCardBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }


}
