/*
 * Shows a list of categories. These are either the children of a category named in the launch
 * extras, fetched from the server, or the top-level list parsed from the menu XML held in
 * AllowedModules. Both paths go through parseCategories, which also fills the header binding when
 * the XML has a banner image. For a fetched list, the parent category is put first under a name
 * built from R.string.all, and the list goes to a FilterAdapter.
 */
package com.lorvilia.prestashop_app.activity;

import app.databinding.SectionHeaderBinding;

import app.adapter.FilterAdapter;
import app.network.RegistrationRequest;
import app.network.StringCallback;
import constants.IntentKeys;
import config.AllowedModules;
import app.api.ApiEndpoints;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This Activity shows sub categories of a category
 */
public class SubCategoryActivity extends DrawerActivity {

    SectionHeaderBinding binding;

    private void loadSubCategories(final Category category) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id_category", category.getCatCode());
        params.put("width", String.valueOf(getScreenWidth()));
        new RegistrationRequest(SubCategoryActivity.this, getClass().getName())
                .setEndpoint(ApiEndpoints.CATEGORIES)
                .setParams(params)
                .setListener(new StringCallback() {
                    @Override
                    public void onResult(String response) {

                        List<Category> categories = parseCategories(response);

                        // The passed category object is changed in place. Its name becomes the
                        // R.string.all text formatted with the old name before it joins the list.
                        category.setCatName(getString(R.string.all, category.getCatName()));

                        // Index 0 puts the parent entry above its children. With no children it is
                        // the only entry.
                        categories.add(0, category);
                        binding.itemList.setAdapter(new FilterAdapter(SubCategoryActivity.this, categories));
                        mainProgressBar.setVisibility(View.GONE);
                    }
                })
                .send();
    }

    private List<Category> parseCategories(String response) {

        List<Category> mCategories = new ArrayList<>();
        Document document = getDocument(response);

        if (document != null) {

            // Header values are bound only when banner_image exists. setTitle gets the image URL,
            // setSubtitle the category name and setAction the description.
            NodeList bannerNodes = document.getElementsByTagName("banner_image");
            if (bannerNodes.getLength() > 0) {
                String imgUrl = bannerNodes.item(0).getTextContent();
                binding.setTitle(imgUrl);
                binding.setSubtitle(getValueFromDocument(document, "category_name"));
                binding.setAction(getValueFromDocument(document, "category_description"));
            }

            // Each field inside a root_category is read only when its tag is present, so a missing
            // tag leaves that Category field untouched instead of throwing.
            NodeList nodeList = document.getElementsByTagName("root_category");

            if (nodeList.getLength() > 0) {
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element element = (Element) nodeList.item(i);
                    Category category = new Category();
                    if (element.getElementsByTagName("name").getLength() > 0) {
                        category.setCatName(element.getElementsByTagName("name").item(0).getTextContent());
                    }
                    if (element.getElementsByTagName("id_category").getLength() > 0) {
                        category.setCatCode(element.getElementsByTagName("id_category").item(0).getTextContent());
                    }
                    if (element.getElementsByTagName("img_icon").getLength() > 0) {
                        category.setImage(element.getElementsByTagName("img_icon").item(0).getTextContent());
                    }
                    // Any children element, even an empty one, sets the flag on the category.
                    if (element.getElementsByTagName("children").getLength() > 0) {
                        category.setFlag(Boolean.TRUE);
                    }

                    // Entries without id_category are dropped. For example, a root_category with a
                    // name but no id does not appear.
                    if (category.getCatCode() != null) {
                        mCategories.add(category);
                    }
                }
            }
        }
        // Returns an empty list when the document is null or has no root_category.
        return mCategories;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_subcategory, frame, true);

        setBottomBarSelected(BottomBarItem.CATALOG);
        binding.itemList.setNestedScrollingEnabled(false);
        setupDrawerContent();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Only an EXTRA_CATEGORY_ID extra starts a server fetch. Otherwise the menu XML already
        // stored in AllowedModules is parsed and no request is made.
        if (bundle != null && bundle.containsKey(IntentKeys.EXTRA_CATEGORY_ID)) {
            Category category = new Category();
            category.setCatCode(bundle.getString(IntentKeys.EXTRA_CATEGORY_ID));
            category.setCatName(bundle.getString(IntentKeys.EXTRA_CATEGORY_NAME));
            setActionBar(getSupportActionBar(), category.getCatName());
            loadSubCategories(category);
        } else {
            // An empty parse result shows headerText instead of a list. The progress bar is hidden
            // on both branches.
            if (parseCategories(AllowedModules.menuXml).size() > 0) {
                binding.itemList.setAdapter(new FilterAdapter(SubCategoryActivity.this, parseCategories(AllowedModules.menuXml)));
                mainProgressBar.setVisibility(View.GONE);
                binding.headerText.setVisibility(View.GONE);
            } else {
                binding.headerText.setVisibility(View.VISIBLE);
                mainProgressBar.setVisibility(View.GONE);
            }
        }
    }
}
