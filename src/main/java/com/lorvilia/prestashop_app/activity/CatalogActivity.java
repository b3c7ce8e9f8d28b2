package com.lorvilia.prestashop_app.activity;

import app.account.ProductListFragment;
import app.adapter.CategoryPagerAdapter;
import app.databinding.MainTabsBinding;

import config.AllowedModules;
import constants.IntentKeys;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Where every product list opens: a category's products (EXTRA_CATEGORY_CODE / NAME), search
 * results (ACTION_SEARCH, or a category with code "-1" whose name is the query), the products of a
 * home block (ITEM_ID / BLOCK_TYPE). Each is one ProductListFragment in the content frame. With
 * none of these extras, the top categories of the menu get one tab each.
 */
public class CatalogActivity extends DrawerActivity {

    MainTabsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_catalog, frame, true);
        setupDrawerContent();
        mainProgressBar.setVisibility(View.GONE);
        showCatalog(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new search from this screen's own search box arrives here.
        setIntent(intent);
        showCatalog(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setBottomBarSelected(BottomBarItem.CATALOG);
    }

    /**
     * Picks the list the intent asks for and shows it.
     */
    private void showCatalog(Intent intent) {
        Bundle extras = intent.getExtras();
        Category category = null;
        String blockId = null;
        String blockType = null;
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // ProductListFragment searches when the category code is "-1", with the name as key.
            category = new Category();
            category.setCatCode("-1");
            category.setCatName(intent.getStringExtra(SearchManager.QUERY));
        } else if (extras != null && extras.containsKey(IntentKeys.EXTRA_CATEGORY_CODE)) {
            category = new Category();
            category.setCatCode(extras.getString(IntentKeys.EXTRA_CATEGORY_CODE));
            category.setCatName(extras.getString(IntentKeys.EXTRA_CATEGORY_NAME));
        } else if (extras != null && extras.containsKey(IntentKeys.BLOCK_TYPE)) {
            blockId = extras.getString(IntentKeys.ITEM_ID);
            blockType = extras.getString(IntentKeys.BLOCK_TYPE);
        }

        if (category != null || blockType != null) {
            setActionBar(getSupportActionBar(), category != null ? category.getCatName()
                    : extras.getString(IntentKeys.EXTRA_CATEGORY_NAME, getString(R.string.products)));
            binding.tabLayout.setVisibility(View.GONE);
            binding.pager.setVisibility(View.GONE);
            binding.contentFrame.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.contentFrame.getId(), ProductListFragment.newInstance(category, blockId, blockType), "catalog")
                    .commit();
        } else {
            // All categories: one product list per top category of the drawer menu.
            setActionBar(getSupportActionBar(), getString(R.string.category));
            binding.contentFrame.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.VISIBLE);
            binding.pager.setVisibility(View.VISIBLE);
            binding.pager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager(), parseTopCategories(AllowedModules.menuXml)));
            binding.tabLayout.setupWithViewPager(binding.pager);
        }
    }

    /**
     * The root_category elements of the menu XML that are not inside another category's children.
     */
    private List<Category> parseTopCategories(String menuXml) {
        List<Category> categories = new ArrayList<>();
        Document document = menuXml == null ? null : getDocument(menuXml);
        if (document == null) {
            return categories;
        }
        NodeList nodeList = document.getElementsByTagName("root_category");
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element element = (Element) nodeList.item(i);
            if (element.getParentNode() != null && "children".equals(element.getParentNode().getNodeName())) {
                continue;
            }
            Category category = new Category();
            category.setCatCode(textOf(element, "id_category"));
            category.setCatName(textOf(element, "name"));
            if (!category.getCatCode().isEmpty()) {
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * The first descendant with the tag, like getValueFromDocument, within one element.
     */
    private static String textOf(Element element, String tag) {
        NodeList nodes = element.getElementsByTagName(tag);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
    }
}
