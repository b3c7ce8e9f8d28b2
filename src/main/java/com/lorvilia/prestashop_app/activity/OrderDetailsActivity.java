/*
 * Shows one order fetched from the server by id. onCreate reads the order id from the intent
 * extras and calls loadOrderDetails, whose callback turns the XML response into a DOM document and
 * hands it to parseOrder. parseOrder builds the shared order field, and then parseAddresses,
 * parseOrderRows and parseDiscounts bind their sections while parseMessages supplies the message
 * list. Invoice and product downloads are queued with the system DownloadManager; below Android 13
 * they first ask for storage write permission and resume in onRequestPermissionsResult by request
 * code, 1 for the invoice and 2 for a product. onStop cancels pending requests tagged with the
 * class name.
 */
package com.lorvilia.prestashop_app.activity;

import app.databinding.AbstractOrderBinding;

import app.links.OrderReturnManager;

import app.network.RegistrationRequest;
import app.network.StringCallback;

import app.util.PrefsStore;

import app.adapter.CartProductAdapter2;
import app.adapter.SelectableListAdapter;

import app.api.ApiEndpoints;

import constants.IntentKeys;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashop_app.model.CartItem;
import com.lorvilia.prestashop_app.model.CartRule;
import com.lorvilia.prestashop_app.model.Order;
import com.lorvilia.prestashop_app.model.Message;
import com.lorvilia.prestashop_app.model.Product2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OrderDetailsActivity extends BaseActivity {
    AbstractOrderBinding binding;
    Address deliveryAddress, invoiceAddress;
    Order order;
    /**
     * Created in onCreate and used both as the binding's handler and by the product row adapter,
     * so it must exist before parseOrderRows runs.
     */
    OrderReturnManager presenter;
    /**
     * Remembers the tapped product so downloadProduct can still use it after a permission prompt,
     * when the clicked view is no longer at hand.
     */
    Product2 selectedProduct;

    @Override
    public void onBackPressed() {
        // Only an exact source extra of "SplashScreenActivity" sends back to HomeActivity, with
        // activities above it cleared, so the user lands on the home screen instead of leaving the
        // app; a missing or null source or any other value falls back to normal back behaviour.
        // The null checks come before equals so a missing value cannot throw.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(IntentKeys.EXTRA_SOURCE) && getIntent().getExtras().getString(IntentKeys.EXTRA_SOURCE) != null && getIntent().getExtras().getString(IntentKeys.EXTRA_SOURCE).equals("SplashScreenActivity")) {
            Intent intent = new Intent(OrderDetailsActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed so it follows the same splash-source
        // rule as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the order id and the current screen width, then returns at once; the response arrives
     * later in the callback.
     */
    public void loadOrderDetails(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("width", String.valueOf(getScreenWidth()));
        params.put("id_order", orderId);
        new RegistrationRequest(this, this.getClass().getName())
                .setEndpoint(ApiEndpoints.ORDER_DETAILS)
                .setParams(params)
                .setListener(new StringCallback() {
                    @Override
                    public void onResult(String result) {
                        Document doc = getDocument(result);
                        // If getDocument yields no document, nothing is parsed and the loading
                        // view stays on screen.
                        if (doc != null) {
                            parseOrder(doc);
                        }
                    }
                })
                .send();
    }

    /**
     * Reads only the first order element. Any exception, such as a NullPointerException when a
     * required tag is absent and item(0) returns null, is caught and printed. Because the
     * visibility changes come last, a failed parse leaves the loading view showing and the header
     * and footer hidden.
     */
    public void parseOrder(Document responseDocument) {
        try {
            NodeList orderlist = responseDocument.getElementsByTagName("order");
            if (orderlist.getLength() > 0) {
                Element element = (Element) orderlist.item(0);
                // Every tag read here is required, because each is taken with item(0) and no
                // length check, so one missing tag aborts the whole parse.
                order = new Order(element.getElementsByTagName("id").item(0).getTextContent(),
                        element.getElementsByTagName("reference").item(0).getTextContent(),
                        element.getElementsByTagName("date_add").item(0).getTextContent(),
                        element.getElementsByTagName("current_state_name").item(0).getTextContent(),
                        element.getElementsByTagName("total_paid").item(0).getTextContent(),
                        element.getElementsByTagName("payment").item(0).getTextContent(),
                        element.getElementsByTagName("invoice_number").item(0).getTextContent());

                // Optional tags are read only when present, which keeps the order's existing value
                // when the tag is absent.
                if (element.getElementsByTagName("current_state_color").getLength() > 0) {
                    order.setStatusColor(element.getElementsByTagName("current_state_color").item(0).getTextContent());
                }

                if (element.getElementsByTagName("return_allowed").getLength() > 0) {
                    // Only the exact text "1" turns returns on; "0", "true" or any other text
                    // leaves the flag as the Order constructor set it.
                    if (element.getElementsByTagName("return_allowed").item(0).getTextContent().equals("1")) {
                        order.setReturnAllowed(true);
                    }
                }

                // The carrier and the three totals are required in the same way as the constructor
                // fields.
                order.setCarrier(element.getElementsByTagName("carrier_name").item(0).getTextContent());
                order.setTotal_products(element.getElementsByTagName("total_products").item(0).getTextContent());
                order.setTotal_product_wt(element.getElementsByTagName("total_products_wt").item(0).getTextContent());
                order.setTotal_shipping(element.getElementsByTagName("total_shipping").item(0).getTextContent());

                if (element.getElementsByTagName("total_discounts").getLength() > 0) {
                    order.setTotal_discount(element.getElementsByTagName("total_discounts").item(0).getTextContent());
                }

                // Must run after order is assigned, because parseOrderRows writes the product list
                // into order.
                parseAddresses(responseDocument);

                parseOrderRows(responseDocument);   // Order Items
                parseDiscounts(responseDocument);   // Order Discounts
                // Bound after parseOrderRows has attached the product list, so the bound order
                // already holds its rows.
                binding.setOrder(order);

                // Order messages, newest first
                ArrayList<Message> messages = parseMessages(responseDocument);
                binding.setProducts(messages);

                // The content is shown only after every earlier step has finished without
                // throwing.
                binding.loadingView.setVisibility(View.GONE);
                binding.footerLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up delivery_address and then invoice_address, and parses only the first element of
     * each. A missing block leaves that field as it was, which is null on the first load. An
     * exception is caught here, so the address bindings are skipped but parseOrder still goes on
     * to the rows.
     */
    public void parseAddresses(Document responseDocument) {
        String[] addressesList = new String[]{"delivery_address", "invoice_address"};

        try {
            for (int j = 0; j < addressesList.length; j++) {
                NodeList addresslist = responseDocument.getElementsByTagName(addressesList[j]);
                if (addresslist.getLength() > 0) {
                    Element element = (Element) addresslist.item(0);
                    // All address tags are required. The id and the last argument are fixed at
                    // "0", and the null fills a field the response does not carry.
                    Address address = new Address("0",
                            element.getElementsByTagName("alias").item(0).getTextContent(),
                            element.getElementsByTagName("firstname").item(0).getTextContent(),
                            element.getElementsByTagName("lastname").item(0).getTextContent(),
                            element.getElementsByTagName("company").item(0).getTextContent(),
                            element.getElementsByTagName("address1").item(0).getTextContent(),
                            element.getElementsByTagName("address2").item(0).getTextContent(),
                            element.getElementsByTagName("city").item(0).getTextContent(),
                            element.getElementsByTagName("state").item(0).getTextContent(),
                            element.getElementsByTagName("postcode").item(0).getTextContent(),
                            element.getElementsByTagName("country").item(0).getTextContent(),
                            element.getElementsByTagName("phone").item(0).getTextContent(),
                            element.getElementsByTagName("phone_mobile").item(0).getTextContent(),
                            null,
                            "0");
                    // The index matches the order of addressesList: 0 is delivery and 1 is
                    // invoice.
                    if (j == 0) {
                        deliveryAddress = address;
                    } else {
                        invoiceAddress = address;
                    }
                }
            }
            binding.setDeliveryAddress(deliveryAddress);
            binding.setInvoiceAddress(invoiceAddress);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Has no try block of its own, so a missing name, quantity or total_price tag throws up to
     * parseOrder's catch. Each discount element inside the first discounts element becomes one
     * CartRule. With no discounts element at all, the summary layout is hidden; an empty discounts
     * element still shows it with an empty list.
     */
    public void parseDiscounts(Document responseDocument) {
        List<CartRule> list = new ArrayList<>();
        NodeList cartrules = responseDocument.getElementsByTagName("discounts");

        if (cartrules.getLength() > 0) {
            Element discounts = (Element) cartrules.item(0);
            NodeList discountNodes = discounts.getElementsByTagName("discount");

            for (int i = 0; i < discountNodes.getLength(); i++) {
                Element discountNode = (Element) discountNodes.item(i);
                list.add(new CartRule(
                        discountNode.getElementsByTagName("name").item(0).getTextContent(),
                        null,
                        discountNode.getElementsByTagName("quantity").item(0).getTextContent(),
                        discountNode.getElementsByTagName("total_price").item(0).getTextContent(),
                        null));
            }

            binding.historyList.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView.Adapter adapter = new SelectableListAdapter(this, list, 0);
            binding.historyList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            binding.summaryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Walks every order_rows block and turns each order_row inside it into a Product2, all
     * collected in one list. The adapter is set even when there are no rows, which gives an empty
     * list. Exceptions are not caught here and propagate to parseOrder.
     */
    void parseOrderRows(Document responseDocument) {
        ArrayList<Product2> productList = new ArrayList<>();
        NodeList order_rows = responseDocument.getElementsByTagName("order_rows");

        for (int i = 0; i < order_rows.getLength(); i++) {
            Element element = (Element) order_rows.item(i);
            NodeList order_rowNodes = element.getElementsByTagName("order_row");

            for (int j = 0; j < order_rowNodes.getLength(); j++) {
                Element rowElement = (Element) order_rowNodes.item(j);
                // product_id, product_name, product_quantity, image_link and unit_price_tax_incl
                // are required; the nulls fill fields this response does not carry.
                Product2 product = new Product2(
                        rowElement.getElementsByTagName("product_id").item(0).getTextContent(),
                        rowElement.getElementsByTagName("product_name").item(0).getTextContent(),
                        rowElement.getElementsByTagName("product_quantity").item(0).getTextContent(),
                        null,
                        rowElement.getElementsByTagName("image_link").item(0).getTextContent(),
                        rowElement.getElementsByTagName("unit_price_tax_incl").item(0).getTextContent(),
                        null,
                        null,
                        null);

                // Reference and Return status
                if (rowElement.getElementsByTagName("product_reference").getLength() > 0) {
                    // The product reference is stored through setAttribute.
                    product.setAttribute(rowElement.getElementsByTagName("product_reference").item(0).getTextContent());
                }

                if (rowElement.getElementsByTagName("qty_returned").getLength() > 0) {
                    product.setReturnedQuantity(rowElement.getElementsByTagName("qty_returned").item(0).getTextContent());
                }

                if (rowElement.getElementsByTagName("total_price_tax_incl").getLength() > 0) {
                    product.setTotal_price(rowElement.getElementsByTagName("total_price_tax_incl").item(0).getTextContent());
                }

                if (rowElement.getElementsByTagName("id_order_detail").getLength() > 0) {
                    product.setId_order_detail(rowElement.getElementsByTagName("id_order_detail").item(0).getTextContent());
                }

                // is_download_item is required. Only "1" marks the row downloadable, and then
                // display_filename is also required; downloadProduct later uses that name as the
                // download title and file name.
                if (rowElement.getElementsByTagName("is_download_item").item(0).getTextContent().equals("1")) {
                    product.setIs_downloadable(true);
                    product.setFile_name(rowElement.getElementsByTagName("display_filename").item(0).getTextContent());
                }

                // Customisation values
                Element customizationValues = (Element) rowElement.getElementsByTagName("customizations").item(0);
                // A row without a customizations element gives null from the cast and throws here,
                // which aborts the parse.
                NodeList customizations = customizationValues.getElementsByTagName("customization");

                // The customised values list is set only when there is at least one customization,
                // and each customization becomes one CartItem.
                if (customizations.getLength() > 0) {
                    List<CartItem> cartItems = new ArrayList<>();
                    for (int c = 0; c < customizations.getLength(); c++) {
                        Element customization = (Element) customizations.item(c);
                        CartItem cartItem = new CartItem();

                        // Quantity is required for each customization. The picture and text lists
                        // are optional and are set only when they are non-empty.
                        cartItem.setQuantity(customization.getElementsByTagName("quantity").item(0).getTextContent());

                        NodeList pictureNodes = customization.getElementsByTagName("picture");
                        if (pictureNodes.getLength() > 0) {
                            List<String> pictures = new ArrayList<>();
                            for (int p = 0; p < pictureNodes.getLength(); p++) {
                                pictures.add(pictureNodes.item(p).getTextContent());
                            }
                            cartItem.setPictures(pictures);
                        }

                        NodeList textNodes = customization.getElementsByTagName("text");
                        if (textNodes.getLength() > 0) {
                            List<String> texts = new ArrayList<>();
                            for (int t = 0; t < textNodes.getLength(); t++) {
                                texts.add(textNodes.item(t).getTextContent());
                            }
                            cartItem.setTexts(texts);
                        }
                        cartItems.add(cartItem);
                    }
                    product.setCustomizedValuesList(cartItems);
                }
                productList.add(product);
            }
            // Called once per order_rows block with the same growing list, so order always ends up
            // holding every row parsed so far.
            order.setProductList(productList);
        }
        // The presenter goes to the adapter so the rows can act through the same handler that the
        // binding uses.
        RecyclerView.Adapter adapter = new CartProductAdapter2(this, productList, presenter);
        binding.productList.setLayoutManager(new LinearLayoutManager(this));
        binding.productList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        binding.productList.setNestedScrollingEnabled(false);
    }

    /**
     * Collects every message element in the document. Inserting at index 0 reverses document
     * order: messages A, B, C come out as C, B, A. from, comment_date and comment are all
     * required.
     */
    private ArrayList parseMessages(Document responseDocument) {
        ArrayList messageList = new ArrayList<>();
        NodeList messagesNode = responseDocument.getElementsByTagName("message");

        for (int i = 0; i < messagesNode.getLength(); i++) {
            Element messageElement = (Element) messagesNode.item(i);
            Message message = new Message(messageElement.getElementsByTagName("from").item(0).getTextContent(),
                    messageElement.getElementsByTagName("comment_date").item(0).getTextContent(),
                    messageElement.getElementsByTagName("comment").item(0).getTextContent());
            messageList.add(0, message);
        }
        return messageList;
    }

    /**
     * The clicked view's tag must hold a Product2. It is stored before the permission check so the
     * permission callback can reach it. Storage permission is asked for only below Android 13,
     * with request code 2.
     */
    public void onClickDownloadProduct(View view) {
        selectedProduct = (Product2) view.getTag();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            downloadProduct();
        }
    }

    /**
     * Builds the download URL with buildUrl instead of sending a request, passing product,
     * customer and order ids. Relies on order having been filled by parseOrder. The file is saved
     * to the public Downloads folder under the product's file name, and a notification is shown
     * when the download finishes. If the download service is unavailable, a different toast
     * replaces the enqueue.
     */
    private void downloadProduct() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id_product", selectedProduct.getProductId());
        params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(this)));
        params.put("id_order", order.getOrderId());
        String downloadUrl = new RegistrationRequest(this, this.getClass().getName())
                .setParams(params).buildUrl(ApiEndpoints.DOWNLOAD_PRODUCT);

        Toast.makeText(this, getString(2131951800), Toast.LENGTH_LONG).show();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setDescription(getResources().getString(2131951799));
        request.setTitle(selectedProduct.getFile_name());
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, selectedProduct.getFile_name());
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        request.setMimeType("*/*");
        if (manager != null) {
            manager.enqueue(request);
        } else {
            Toast.makeText(this, getString(2131951798), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before the presenter is attached and before any parse method
        // touches its views.
        binding = DataBindingUtil.setContentView(this, 2131558441);
        presenter = new OrderReturnManager(this);
        binding.setHandler(presenter);

        // Toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setActionBar(getSupportActionBar(), 2131952062);

        // Without extras nothing is loaded, and the loading view remains.
        if (getIntent().getExtras() != null) {
            String orderId = getIntent().getExtras().getString(IntentKeys.EXTRA_ORDER_ID);

            if (!PrefsStore.isLoggedIn(this)) {
                // Guests do not see the reorder button.
                binding.reorderButton.setVisibility(View.GONE);
            }
            loadOrderDetails(orderId);
        }
    }

    /**
     * From Android 13 the download starts straight away; below that it waits for
     * WRITE_EXTERNAL_STORAGE, using request code 1.
     */
    public void onClickDownloadInvoiceButton(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            downloadInvoice();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                downloadInvoice();
            }
        }
    }

    /**
     * Same flow as downloadProduct, but with object=invoice and a fixed PDF type. For order id 42
     * the title is invoice42 and the saved file is invoice42.pdf in Downloads.
     */
    private void downloadInvoice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("object", "invoice");
        params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(this)));
        params.put("id_order", order.getOrderId());
        String downloadUrl = new RegistrationRequest(this, this.getClass().getName())
                .setParams(params)
                .buildUrl(ApiEndpoints.DOWNLOAD_INVOICE);
        String title = "invoice" + order.getOrderId();
        Toast.makeText(this, getString(2131951800), Toast.LENGTH_LONG).show();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setDescription(getResources().getString(2131951799));
        request.setTitle(title);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".pdf");
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        request.setMimeType("application/pdf");
        if (manager != null) {
            manager.enqueue(request);
        } else {
            Toast.makeText(this, getString(2131951798), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resumes the download that matches the request code. A denial, or an empty result array from
     * an interrupted prompt, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadInvoice();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadProduct();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses the same class-name tag that every request in this class is created with.
        RegistrationRequest.cancelAll(this, this.getClass().getName());
    }
}
