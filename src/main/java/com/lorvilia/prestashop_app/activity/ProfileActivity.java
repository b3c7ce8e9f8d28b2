/*
 * Loads the customer's profile from the server and fills the screen from the returned XML.
 * onCreate inflates the binding and calls loadProfile. The loadProfile callback checks the status
 * and hands the document to populateProfile, which binds tab names, the seller id and the GDPR
 * texts and then reveals the layout. onResume redraws the header from preferences, and onStop
 * cancels requests tagged with this class name. The static Gson is assigned in onCreate, so toJson
 * depends on an instance having been created.
 */
package com.lorvilia.prestashop_app.activity;

import app.network.RegistrationRequest;
import app.databinding.OrderDetailBinding;
import app.network.StringCallback;
import app.util.PrefsStore;
import app.util.ViewHelper;
import app.api.ApiEndpoints;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lorvilia.prestashop_app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ProfileActivity extends DrawerActivity {

    /**
     * Inflated in onCreate before loadProfile runs, since the request callback and every method
     * here write through it.
     */
    OrderDetailBinding binding;
    static Gson gson;

    /**
     * This method used to send request to fetch user profile on server. On successful operation
     * of request it will send parsed reponse document to populateProfile Method.
     */
    public void loadProfile() {
        HashMap<String, String> params = new HashMap<>();
        // The stored customer id is the only parameter, so the server answers for the id held in
        // preferences.
        params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(this)));
        new RegistrationRequest(this, getClass().getName())
                .setEndpoint(ApiEndpoints.CUSTOMER_PROFILE)
                .setParams(params)
                .setListener(new StringCallback() {
                    @Override
                    public void onResult(String response) {
                        Document document = getDocument(response);

                        if (document != null) {
                            // Only a status of "1" fills the screen. Any other status hides the
                            // loading bar and shows the layout unfilled.
                            if ((getValueFromDocument(document, "status")).equals("1")) {
                                populateProfile(document);
                            } else {
                                binding.loadingBar.setVisibility(View.GONE);
                                binding.rootLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A response that yields no document clears the editor for the
                            // CustomerData preferences and shows the layout unfilled.
                            PrefsStore.getEditor(ProfileActivity.this, "CustomerData").clear();
                            binding.loadingBar.setVisibility(View.GONE);
                            binding.rootLayout.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .send();
    }

    public void populateProfile(Document document) {
        List<String> mTabCodes = new ArrayList<>();
        HashMap<String, String> mTabNames = new HashMap<>();
        try {

            String file_upload_url = getValueFromDocument(document, "file_upload_url");
            binding.setDescription(file_upload_url);
            // Each tab_row under ps_tabs adds a code-to-name pair, and a later row with the same
            // code replaces the earlier name in the map.
            NodeList psNodeList = document.getElementsByTagName("ps_tabs");
            for (int i = 0; i < psNodeList.getLength(); i++) {
                Element psTabElement = (Element) psNodeList.item(i);
                NodeList psTabRowNodeList = psTabElement.getElementsByTagName("tab_row");
                for (int j = 0; j < psTabRowNodeList.getLength(); j++) {
                    Element element = (Element) psTabRowNodeList.item(j);
                    // A row with no code or name element makes item(0) null, and the exception
                    // ends the whole try block, so later sections are skipped.
                    String code = element.getElementsByTagName("code").item(0).getTextContent();
                    mTabNames.put(code, element.getElementsByTagName("name").item(0).getTextContent());
                    mTabCodes.add(code);
                }
            }

            NodeList mpNodeList = document.getElementsByTagName("mp_tabs");

            // The mp_tabs block runs only when that tag exists. Its rows merge into the same map,
            // and only then is the seller id saved and the subtitle shown.
            if (mpNodeList.getLength() > 0) {
                for (int i = 0; i < mpNodeList.getLength(); i++) {
                    Element mpTabElement = (Element) mpNodeList.item(i);
                    NodeList mpTabRowNodeList = mpTabElement.getElementsByTagName("tab_row");
                    for (int j = 0; j < mpTabRowNodeList.getLength(); j++) {
                        Element element = (Element) mpTabRowNodeList.item(j);
                        String code = element.getElementsByTagName("code").item(0).getTextContent();
                        mTabNames.put(code, element.getElementsByTagName("name").item(0).getTextContent());
                        mTabCodes.add(code);
                    }
                }
                if (!getValueFromDocument(document, "id_seller").isEmpty()) {
                    // A non-numeric id_seller throws here and is caught below, so the GDPR texts
                    // and options are not bound.
                    PrefsStore.setSellerId(this, Integer.parseInt(getValueFromDocument(document, "id_seller")));
                }
                binding.subtitleText.setVisibility(View.VISIBLE);
            }

            // The two GDPR texts are bound as one JSON array string. For example, access text A
            // and erase text E give ["A","E"].
            if (document.getElementsByTagName("gdpr_info").getLength() > 0) {
                String access = getValueFromDocument(document, "access_my_data_text");
                String erase = getValueFromDocument(document, "erase_my_data_text");
                List<String> selected = new ArrayList<>();
                selected.add(access);
                selected.add(erase);
                binding.setName(toJson(selected));
            }
            // executePendingBindings applies the bound values now, before the layout is made
            // visible below.
            binding.setOptions(mTabNames);
            binding.executePendingBindings();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These run after the try block whether or not parsing failed, so the loading bar is
        // always replaced by the layout.
        binding.loadingBar.setVisibility(View.GONE);
        binding.rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This method used to refresh user image and user name in header of this page.
     */
    public void refreshHeader() {
        // Reads the name and image from preferences on every resume, so changes made on other
        // screens show when returning here.
        binding.statusText.setText(PrefsStore.getFullName(this));
        // An empty stored image leaves the avatar as it is. Otherwise the default drawable is
        // passed to the loader with the image.
        if (!PrefsStore.getUserImage(this).isEmpty()) {
            ViewHelper.loadImage(binding.avatarImage, PrefsStore.getUserImage(this), null, ContextCompat.getDrawable(this, R.drawable.ic_default_image));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        // The inherited progress bar is hidden because this screen uses the loadingBar from its
        // own binding.
        mainProgressBar.setVisibility(View.GONE);
        binding = OrderDetailBinding.inflate(getLayoutInflater(), frame, true);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setBottomBarSelected(BottomBarItem.PROFILE);
        loadProfile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.executePendingBindings();
        refreshHeader();
    }

    /**
     * This method is used to stop all process of activity
     */
    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending requests built with this same class-name string when the screen stops.
        RegistrationRequest.cancelAll(this, getClass().getName());
    }

    public static String toJson(List<String> data) {
        return gson.toJson(data);
    }

}
