package com.lorvilia.prestashop_app.activity;

import app.adapter.CartProductAdapter;
import app.databinding.CartRuleItemBinding;

import app.network.ProgressDialogHelper;
import app.network.RegistrationRequest;
import app.network.StringCallback;

import app.api.ApiEndpoints;
import app.util.PrefsStore;

import auth.NavigationIntents;

import constants.IntentKeys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.CartItem;
import com.lorvilia.prestashop_app.model.CartRule;
import com.lorvilia.prestashop_app.model.Product2;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The cart: its lines (CartProductAdapter), quantity changes (0 removes a line), vouchers typed or
 * picked from "my vouchers", the totals, and the way on to checkout.
 */
public class CartActivity extends DrawerActivity {

    /** Request code of the voucher picker (UserDetailsActivity, screen 8), which answers "code". */
    private static final int RC_PICK_VOUCHER = 8;

    RecyclerView cartList;
    LinearLayout voucherList;
    EditText voucherInput;
    TextView productTotalText;
    TextView shippingText;
    TextView vouchersTotalText;
    TextView totalText;
    View cartLayout;
    View emptyView;
    final List<Product2> products = new ArrayList<>();
    CartProductAdapter adapter;
    String cartTotal = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_cart, frame, true);
        setupDrawerContent();
        setActionBar(getSupportActionBar(), getString(R.string.cart));

        cartList = findViewById(R.id.cart_list);
        voucherList = findViewById(R.id.cart_voucher_list);
        voucherInput = findViewById(R.id.cart_voucher_code);
        productTotalText = findViewById(R.id.cart_product_total);
        shippingText = findViewById(R.id.cart_shipping);
        vouchersTotalText = findViewById(R.id.cart_vouchers_total);
        totalText = findViewById(R.id.cart_total);
        cartLayout = findViewById(R.id.cart_layout);
        emptyView = findViewById(R.id.cart_empty_view);

        cartList.setLayoutManager(new LinearLayoutManager(this));
        cartList.setNestedScrollingEnabled(false);
        // One adapter over one list for the screen's life: each load refills the list.
        adapter = new CartProductAdapter(this, products);
        cartList.setAdapter(adapter);
        findViewById(R.id.cart_apply_voucher).setOnClickListener(v -> applyVoucher(voucherInput.getText().toString().trim()));
        findViewById(R.id.cart_my_vouchers).setOnClickListener(v -> pickVoucher());
        findViewById(R.id.cart_checkout).setOnClickListener(v -> proceedToCheckout());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, e.g. back from checkout or a product page.
        loadCart();
    }

    @Override
    public void onStop() {
        super.onStop();
        RegistrationRequest.cancelAll(this, getClass().getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_PICK_VOUCHER && resultCode == RESULT_OK && data != null) {
            applyVoucher(data.getStringExtra("code"));
        }
    }

    /**
     * A cart id of 0 means no cart yet, which shows the empty view without asking the store.
     */
    public void loadCart() {
        int cartId = PrefsStore.getCartId(this);
        if (cartId == 0) {
            showLines(new ArrayList<>());
            mainProgressBar.setVisibility(View.GONE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id_cart", String.valueOf(cartId));
        mainProgressBar.setVisibility(View.VISIBLE);
        new RegistrationRequest(this, getClass().getName())
                .setEndpoint(ApiEndpoints.CART_DETAILS)
                .setParams(params)
                .setListener(this::onCartLoaded)
                .send();
    }

    private void onCartLoaded(String response) {
        mainProgressBar.setVisibility(View.GONE);
        ProgressDialogHelper.dismissProgress();
        Document document = getDocument(response);
        if (document == null) {
            return;
        }
        updateBadge(document);
        List<Product2> lines = new ArrayList<>();
        NodeList productNodes = document.getElementsByTagName("product");
        for (int i = 0; i < productNodes.getLength(); i++) {
            Element element = (Element) productNodes.item(i);
            Product2 product = new Product2();
            product.setProductId(textOf(element, "id_product"));
            product.setId_attribute(textOf(element, "id_product_attribute"));
            product.setProductName(textOf(element, "name"));
            // The line's quantity in the cart; the product's stock is "quantity".
            product.setQuantity(textOf(element, "cart_quantity"));
            product.setQty(textOf(element, "quantity"));
            product.setPrice(textOf(element, "price"));
            // getPrice takes the currency text from the main price.
            product.setMainPrice(textOf(element, "price"));
            product.setTotal_price(textOf(element, "total"));
            product.setImg_url(textOf(element, "image_link"));
            product.setAttribute(textOf(element, "attributes_small"));
            lines.add(product);
        }
        showLines(lines);

        voucherList.removeAllViews();
        NodeList voucherNodes = document.getElementsByTagName("voucher_row");
        for (int i = 0; i < voucherNodes.getLength(); i++) {
            Element element = (Element) voucherNodes.item(i);
            CartRule cartRule = new CartRule(textOf(element, "name"), textOf(element, "code"), "1",
                    textOf(element, "value_real"), textOf(element, "id_cart_rule"));
            CartRuleItemBinding voucherBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.order_voucher, voucherList, true);
            voucherBinding.setCartRule(cartRule);
            // The rule's image is its remove button.
            voucherBinding.image.setOnClickListener(v -> removeVoucher(cartRule));
        }

        productTotalText.setText(getValueFromDocument(document, "product_total"));
        shippingText.setText(getValueFromDocument(document, "shipping_cost"));
        vouchersTotalText.setText(getValueFromDocument(document, "total_vouchers"));
        // The last "total" is the cart's own; each product line has one before it.
        NodeList totals = document.getElementsByTagName("total");
        totalText.setText(totals.getLength() > 0 ? totals.item(totals.getLength() - 1).getTextContent().trim() : "");
        cartTotal = getValueFromDocument(document, "total_unformatted");
    }

    private void showLines(List<Product2> lines) {
        products.clear();
        products.addAll(lines);
        adapter.notifyDataSetChanged();
        cartLayout.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void updateBadge(Document document) {
        String count = getValueFromDocument(document, "nb_products");
        if (!count.isEmpty()) {
            PrefsStore.setItemsCart(this, Integer.parseInt(count));
            invalidateOptionsMenu();
        }
    }

    /**
     * Called by CartProductAdapter when a quantity field changes: either a product line (cartItem
     * null) or one customized value of a line (product null). A quantity of 0 removes the line. The
     * same quantity as before (the field being filled in) sends nothing.
     */
    public void updateCartQuantity(int quantity, Product2 product, CartItem cartItem) {
        String current = product != null ? product.getQuantity() : cartItem.getQuantity();
        if (String.valueOf(quantity).equals(current)) {
            ProgressDialogHelper.dismissProgress();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id_cart", String.valueOf(PrefsStore.getCartId(this)));
        params.put("id_product", product != null ? product.getProductId() : cartItem.getProduct_id());
        params.put("id_product_attribute", product != null ? product.getId_attribute() : cartItem.getProduct_attr());
        params.put("quantity", String.valueOf(quantity));
        postXml(ApiEndpoints.UPDATE_CART_QUANTITY, "updatecartquantity", params, this::onCartChanged);
    }

    public void applyVoucher(String code) {
        if (code == null || code.isEmpty()) {
            voucherInput.setError(getString(R.string.field_cant_be_blank));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id_cart", String.valueOf(PrefsStore.getCartId(this)));
        params.put("code", code);
        ProgressDialogHelper.showProgress(this);
        postXml(ApiEndpoints.APPLY_VOUCHER, "applyvoucher", params, this::onCartChanged);
    }

    public void removeVoucher(CartRule cartRule) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id_cart", String.valueOf(PrefsStore.getCartId(this)));
        params.put("id_cart_rule", cartRule.getV_cartRule());
        ProgressDialogHelper.showProgress(this);
        postXml(ApiEndpoints.REMOVE_VOUCHER, "removevoucher", params, this::onCartChanged);
    }

    /**
     * Any change answers status and message; a failure shows the message. Either way the cart is
     * read again, so the screen shows what the store holds.
     */
    private void onCartChanged(String response) {
        ProgressDialogHelper.dismissProgress();
        Document document = getDocument(response);
        if (document != null) {
            if (getValueFromDocument(document, "status").equals("1")) {
                updateBadge(document);
                voucherInput.setText("");
            } else {
                Toast.makeText(this, getValueFromDocument(document, "message"), Toast.LENGTH_LONG).show();
            }
        }
        loadCart();
    }

    /**
     * The voucher list of the account, in its picking mode; the chosen code comes back as "code".
     */
    private void pickVoucher() {
        Intent intent = new Intent(this, UserDetailsActivity.class);
        intent.putExtra(IntentKeys.SCREEN_TYPE, 8);
        intent.putExtra(IntentKeys.FROM_CHECKOUT, true);
        startActivityForResult(intent, RC_PICK_VOUCHER);
    }

    /**
     * Customers, and guests where the store allows guest checkout, go on to checkout. Anyone else
     * logs in first, with the checkout flag so the login continues to checkout.
     */
    private void proceedToCheckout() {
        if (products.isEmpty()) {
            return;
        }
        if (PrefsStore.isLoggedIn(this) || PrefsStore.isGuestEnabled(this)) {
            BaseActivity.logInitiatedCheckoutEvent(this, cartTotal);
            Intent intent = new Intent(this, CheckoutActivity.class);
            intent.putExtra("id_address_delivery", "0");
            startActivity(intent);
        } else {
            startActivity(NavigationIntents.createLoginIntent(this, IntentKeys.EXTRA_CHECKOUT));
        }
    }

    /**
     * Sends params as one element each inside the wrapper, the way every POST body of the app is
     * built.
     */
    private void postXml(String endpoint, String wrapper, HashMap<String, String> params, StringCallback listener) {
        new RegistrationRequest(this, getClass().getName())
                .setMethod(RegistrationRequest.methodPost)
                .setEndpoint(endpoint)
                .setBody(wrapper, params)
                .setListener(listener)
                .send();
    }

    private static String textOf(Element element, String tag) {
        NodeList nodes = element.getElementsByTagName(tag);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
    }
}
