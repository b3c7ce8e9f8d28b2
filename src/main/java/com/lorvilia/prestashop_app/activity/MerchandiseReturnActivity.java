/*
 * Displays one merchandise return: it reads the return id from the launching intent, requests the
 * return's XML details with the screen width, and fills the data-bound layout. parseReturnDetails
 * builds a ReturnOrder from the first return_details element, with reference, date, state and
 * notes, then bindProducts turns each product under each products element into a list shown
 * through ItemListAdapter. The loading bar is hidden and the items shown once parsing returns.
 * Pending requests tagged with the class name are cancelled in onStop, and back navigation goes
 * home when the intent names a calling activity.
 */
package com.lorvilia.prestashop_app.activity;

import app.databinding.OrderDetailsBinding;

import app.adapter.ItemListAdapter;

import app.network.RegistrationRequest;

import app.api.ApiEndpoints;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.ReturnOrder;

import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Shows the details of a merchandise return.
 */

public class MerchandiseReturnActivity extends BaseActivity {

    OrderDetailsBinding returnBinding;
    /**
     * Taken from the intent extras and may carry a '#' that requestReturnDetails strips before
     * sending.
     */
    String returnOrderId;

    @Override
    public void onBackPressed() {
        // Any non-null calling_activity string, whatever its value, sends the user to HomeActivity
        // with CLEAR_TOP and finishes; without it the default back behaviour applies.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("calling_activity") &&
                getIntent().getExtras().getString("calling_activity") != null) {
            startActivity(new Intent(MerchandiseReturnActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        returnBinding = DataBindingUtil.setContentView(this, R.layout.merchandise_item_details);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // setDisplayOptions replaces all display flags with DISPLAY_SHOW_CUSTOM, so home-as-up is
        // enabled again after it; the custom black 15sp TextView stands in for the default title.
        if (actionBar != null) {
            TextView toolTitle = new TextView(getApplicationContext());
            toolTitle.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            toolTitle.setText(getResources().getString(R.string.return_det));
            toolTitle.setTextColor(Color.parseColor("#000000"));
            toolTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_left_white);
            actionBar.setCustomView(toolTitle);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Without extras no request is sent and returnOrderId stays null, so nothing in this class
        // hides the loading bar.
        if (getIntent().getExtras() != null) {
            returnOrderId = getIntent().getExtras().getString("id_order_return");
            requestReturnDetails();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reuses onBackPressed so both exits follow the calling_activity rule.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void requestReturnDetails() {
        HashMap<String, String> params = new HashMap<>();
        // Each '#' becomes a space and the ends are trimmed, for example "#12" becomes " 12" and
        // then "12"; a '#' in the middle would leave a space inside.
        params.put("id_order_return", returnOrderId.replace('#', ' ').trim());
        params.put("width", String.valueOf(getScreenWidth()));
        // Tagged with the class name so that onStop's cancelAll uses the same tag.
        new RegistrationRequest(this, getClass().getName())
                .setEndpoint(ApiEndpoints.RETURN_DETAILS)
                .setParams(params)
                .setListener(response -> {
                            // The views switch after parseReturnDetails returns even if it caught
                            // an exception, so the items layout appears for an unparseable
                            // response too.
                            parseReturnDetails(response);
                            returnBinding.loadingBar.setVisibility(View.GONE);
                            returnBinding.itemsLayout.setVisibility(View.VISIBLE);
                        }
                )
                .send();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels requests sent under this class-name tag, the one requestReturnDetails uses.
        RegistrationRequest.cancelAll(this, getClass().getName());
    }

    /**
     * Needs a return_details element holding return_reference, order_date, state and notes; if one
     * is missing, item(0) returns null, the NullPointerException is printed by the catch, and the
     * order binding and product list stay unset.
     */
    public void parseReturnDetails(String response) {
        try {
            Document document = getDocument(response);
            NodeList returnDetailsNodeList = document.getElementsByTagName("return_details");
            Element returnDetailsElement = (Element) returnDetailsNodeList.item(0);
            ReturnOrder returnOrder = new ReturnOrder();

            returnOrder.setReturn_reference(returnDetailsElement.getElementsByTagName("return_reference").item(0).getTextContent());
            returnOrder.setOrder_date(returnDetailsElement.getElementsByTagName("order_date").item(0).getTextContent());
            returnOrder.setState(returnDetailsElement.getElementsByTagName("state").item(0).getTextContent());

            NodeList notesNodeList = returnDetailsElement.getElementsByTagName("notes");
            Element notesElement = (Element) notesNodeList.item(0);
            List<String> notes = new ArrayList<>();
            NodeList noteNodeList = notesElement.getElementsByTagName("note");
            // Each note's text content, including that of nested elements, is kept in document
            // order; a notes element with no note children gives an empty list.
            for (int m = 0; m < noteNodeList.getLength(); m++) {
                String note = noteNodeList.item(m).getTextContent();
                notes.add(note);
            }
            returnOrder.setNotes(notes);
            returnBinding.setOrder(returnOrder);
            // Products are searched in the whole document, not only inside return_details.
            bindProducts(document);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks each products element and each product inside it; reference and id_order_detail are
     * optional and left unset when absent, while a missing product_name, qty or image_link throws
     * out of this method into parseReturnDetails' catch, so no list is shown.
     */
    void bindProducts(Document document) {
        List<com.lorvilia.prestashop_app.model.Product2> products = new ArrayList<>();
        NodeList productData = document.getElementsByTagName("products");

        for (int i = 0; i < productData.getLength(); i++) {
            Element element = (Element) productData.item(i);
            NodeList productList = element.getElementsByTagName("product");
            for (int j = 0; j < productList.getLength(); j++) {
                Element productElement = (Element) productList.item(j);
                com.lorvilia.prestashop_app.model.Product2 product = new com.lorvilia.prestashop_app.model.Product2();
                if (productElement.getElementsByTagName("reference").getLength() > 0) {
                    String reference = productElement.getElementsByTagName("reference").item(0).getTextContent();
                    product.setReference(reference);
                }
                if (productElement.getElementsByTagName("id_order_detail").getLength() > 0) {
                    String id = productElement.getElementsByTagName("id_order_detail").item(0).getTextContent();
                    product.setId_order_detail(id);
                }

                product.setProductName(productElement.getElementsByTagName("product_name").item(0).getTextContent());
                product.setQuantity(productElement.getElementsByTagName("qty").item(0).getTextContent());

                String url = productElement.getElementsByTagName("image_link").item(0).getTextContent();
                product.setImg_url(url);
                products.add(product);
            }
        }
        // A new adapter and layout manager are attached on each call, replacing any earlier list.
        ItemListAdapter mAdapter = new ItemListAdapter(this, products);
        returnBinding.itemsList.setLayoutManager(new LinearLayoutManager(this));
        returnBinding.itemsList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        returnBinding.itemsList.setNestedScrollingEnabled(false);
    }

}
