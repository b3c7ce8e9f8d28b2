/*
 * Shows a paged product list for a category, a text search or a product block, fetched from the
 * server as XML. onViewCreated picks a grid or linear layout from a stored preference and calls
 * loadProducts. loadProducts builds the request from the fragment arguments and the current page,
 * and the reply goes to onProductsLoaded or onBlockProductsLoaded. A first page goes through
 * showProductList, which builds the adapter, the sort options, the filter handler and a scroll
 * listener, while later pages are appended to the existing adapter. The fields page, loading,
 * showingProducts and totalProducts are shared by the scroll listener and the response handlers to
 * decide when to fetch the next page, and the reload and filter methods reset page to 1.
 */
package app.account;

import app.databinding.ProductListBinding2;

import app.util.PrefsStore;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryFilterAdapter;
import app.adapter.ProductGridAdapter;
import app.api.ApiEndpoints;
import config.FeatureFlags;
import constants.IntentKeys;
import app.links.CatalogFilterHandler;
import app.network.RegistrationRequest;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.CatalogActivity;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.Product2;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ProductListFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the Category and loadProducts reads it back, so
     * both sides must use this same key.
     */
    private static String categoryKey = "category";
    public ProductGridAdapter productAdapter;
    public ProductListBinding2 binding;
    Context context;
    ProgressDialog progressDialog;
    /**
     * One-based page number sent with each request. The scroll listener increments it and the
     * reload and filter methods reset it to 1, and its value decides whether a reply replaces the
     * list or extends it.
     */
    private int page = 1;
    /**
     * Set while a next-page request is in flight so the scroll listener does not start another
     * one. Only a later-page reply clears it.
     */
    private boolean loading = false;
    /**
     * Running count of products received so far. It is set from the first page's showingproducts
     * and increased by each later page's count, and the scroll listener compares the last visible
     * position against it.
     */
    private int showingProducts;
    /**
     * Total product count reported by the first page. Paging stops once showingProducts reaches
     * it, and it is the second number in the position toast.
     */
    private int totalProducts;
    /**
     * Reused across scroll events so the position text is updated in place rather than a new toast
     * being created on every scroll.
     */
    private Toast toast;
    /**
     * Serialized navigation_details element from the latest first-page reply that had filters,
     * handed to the filter handler. A reply without filters leaves the previous value in place.
     */
    private String navigationXml;
    /**
     * Maps display name to sort value in the order the server lists them, and is rebuilt on each
     * showProductList call.
     */
    LinkedHashMap sortOptions;
    /**
     * When true, loadProducts adds customFilter to category and search requests. It is set by
     * applyCustomFilter, and none of the code here clears it.
     */
    Boolean customFilterEnabled = false;
    /**
     * True while a selected-filter string is applied. reloadProducts clears it, and while it is
     * set an empty first page still goes through showProductList.
     */
    Boolean selectedFiltersEnabled = false;
    String customFilter;
    String selectedFilters;

    /**
     * Either a category or a block type and id is expected. With a null category, loadProducts
     * falls back to the block arguments, and with neither of them no request is sent.
     */
    public static ProductListFragment newInstance(Category category, String blockId, String blockType) {

        Bundle args = new Bundle();
        args.putSerializable(categoryKey, category);
        args.putString(IntentKeys.ITEM_ID, blockId);
        args.putString(IntentKeys.BLOCK_TYPE, blockType);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow acts like Back and the item is reported as handled. Any other item goes
        // to the superclass, and its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        binding = ProductListBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        context = getActivity();

        RecyclerView.LayoutManager layoutManager;

        // The scroll listener reads this preference again on each scroll and tries the other
        // manager type if its cast fails.
        if (PrefsStore.isGridView(context)) {
            int gridColumns = getResources().getInteger(R.integer.grid_columns);
            layoutManager = new GridLayoutManager(context, gridColumns);
        } else {
            layoutManager = new LinearLayoutManager(context);
        }

        binding.listView.setLayoutManager(layoutManager);

        // The first load runs on page 1 without a progress dialog. Only the reload and filter
        // methods show one.
        loadProducts();
    }

    public void loadProducts() {

        // With no arguments at all, nothing is requested and the view stays as inflated.
        if (getArguments() != null) {

            Category category = (Category) getArguments().getSerializable(categoryKey);

            HashMap params = new HashMap();

            if (category != null) {

                // Show the subcategory list when the category has subcategories
                if (FeatureFlags.CATEGORY_TREE_ENABLED) {
                    if (category.getFlag()) {
                        binding.categoryList.setAdapter(new CategoryFilterAdapter(context, category.getSubCategories()));
                        binding.categoryList.setNestedScrollingEnabled(false);
                        binding.filterScroll.setVisibility(View.VISIBLE);
                    } else {
                        binding.filterScroll.setVisibility(View.GONE);
                    }
                } else {
                    binding.filterScroll.setVisibility(View.GONE);
                }

                // Calling the search API when user searches for any text.
                String endPoint = "";
                // A category code of "-1" marks a search. The category name then carries the
                // search text and the page goes as pagenumber. Any other code goes as id_category,
                // with the page sent as p.
                if (category.getCatCode() != null && category.getCatCode().equals("-1")) {
                    endPoint = ApiEndpoints.PRODUCT_SEARCH;
                    params.put("key", category.getCatName());
                    params.put("pagenumber", String.valueOf(page));
                } else {
                    endPoint = ApiEndpoints.PRODUCT_LIST;
                    params.put("id_category", category.getCatCode());
                    params.put("p", String.valueOf(page));
                }

                // Screen width is sent with every category and search request, and the cast
                // requires the hosting activity to be a CatalogActivity.
                params.put("width", String.valueOf(getScreenWidth((CatalogActivity) context)));

                // The customer id is added only for a logged-in user, so anonymous requests leave
                // it out.
                if (PrefsStore.isLoggedIn(context))
                    params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));

                // The custom filter string becomes a parameter name with "&" appended and an empty
                // value, so its content travels in the key rather than the value.
                if (customFilterEnabled) {
                    params.put(customFilter + "&", "");
                }

                if (selectedFiltersEnabled)
                    params.put("selected_filters", selectedFilters);


                // Sent as a GET. The reply string goes to onProductsLoaded, which checks page to
                // decide whether to rebuild the list or extend it.
                new RegistrationRequest(context, getClass().getName()).setMethod(RegistrationRequest.methodGet).setEndpoint(endPoint).setParams(params).setListener(response -> onProductsLoaded(response)).send();

            } else {
                // Without a category, the block type and id decide the request. A null block type
                // sends nothing.
                String blockType = getArguments().getString(IntentKeys.BLOCK_TYPE);
                String blockId = getArguments().getString(IntentKeys.ITEM_ID);
                String endPoint = "";
                if (blockType != null) {
                    endPoint = ApiEndpoints.BLOCK_PRODUCTS;

                    // DefaultSliders sends the block id as object. RelatedSlider asks for
                    // accessories of the product whose id is the block id. Any other type sends
                    // the id as id_product_block with object block_product.
                    if (blockType.equals("DefaultSliders")) {
                        params.put("object", blockId);
                    } else if (blockType.equals("RelatedSlider")) {
                        params.put("object", "accessories");
                        params.put("id_product", blockId);
                    } else {
                        params.put("id_product_block", blockId);
                        params.put("object", "block_product");
                    }

                    // Block requests always send the page as p, and neither customFilter nor
                    // selectedFilters is added to them.
                    params.put("p", String.valueOf(page));

                    params.put("width", String.valueOf(getScreenWidth((CatalogActivity) context)));

                    if (PrefsStore.isLoggedIn(context))
                        params.put("id_customer", String.valueOf(PrefsStore.getCustomerId(context)));

                    new RegistrationRequest(context, this.getClass().getName()).setMethod(RegistrationRequest.methodGet).setEndpoint(endPoint).setParams(params).setListener(response -> onBlockProductsLoaded(response)).send();
                }
            }
        }
    }

    /**
     * Handles category and search replies. On page 1 it reads the counts, then either shows the
     * list or, for an empty result without selected filters, expands the binding and hides the
     * empty and loader views. On later pages it hides the bottom loader, adds the new count and
     * appends the parsed products to the existing adapter.
     */
    private void onProductsLoaded(String response) {
        Document productListXml = parseDocument(response);
        // A dialog exists only after a reload or filter call. It is dismissed before the parsed
        // document is checked, so it also closes when parsing yields null.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A null document leaves the view unchanged and does not clear loading.
        if (productListXml != null) {
            if (page == 1) {
                String receivedShowing = getElementText(productListXml, "showingproducts");
                // Empty count text keeps the previous value. For example, a reload whose reply
                // lacks showingproducts reuses the old count.
                if (!receivedShowing.equals("")) {
                    showingProducts = Integer.parseInt(receivedShowing);
                }
                String receivedTotal = getElementText(productListXml, "totalproducts");
                if (!receivedTotal.equals("")) {
                    totalProducts = Integer.parseInt(receivedTotal);
                }
                if (showingProducts == 0) {
                    // With selected filters, an empty result still goes through showProductList,
                    // which rebuilds the adapter from the empty reply and binds the filter handler
                    // again.
                    if (selectedFiltersEnabled) {
                        binding.setExpanded(true);
                        showProductList(productListXml);
                    } else {
                        binding.setExpanded(true);
                        binding.emptyLayout.setVisibility(View.GONE);
                        binding.pageLoader.setVisibility(View.GONE);
                    }
                } else {
                    binding.setExpanded(false);
                    showProductList(productListXml);
                }
            } else {
                binding.loadingBar.setVisibility(View.GONE);

                String receivedShowing = getElementText(productListXml, "showingproducts");

                // Example: 20 already shown plus a page reporting 20 gives 40, which moves the
                // position the scroll listener waits for from 19 to 39.
                showingProducts += Integer.parseInt(receivedShowing);

                productAdapter.addItems(parseProducts(productListXml));

                productAdapter.notifyDataSetChanged();

                // Clearing the flag lets the scroll listener request the following page.
                loading = false;
            }
        }
    }

    /**
     * Handles block replies the same way onProductsLoaded handles category replies, except that an
     * empty first page always hides the empty and loader views instead of showing the list.
     */
    private void onBlockProductsLoaded(String response) {
        Document productListXml = parseDocument(response);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (productListXml != null) {

            if (page == 1) {

                String receivedShowing = getElementText(productListXml, "showingproducts");
                if (!receivedShowing.equals("")) {
                    showingProducts = Integer.parseInt(receivedShowing);
                }
                String receivedTotal = getElementText(productListXml, "totalproducts");
                if (!receivedTotal.equals("")) {
                    totalProducts = Integer.parseInt(receivedTotal);
                }

                if (showingProducts == 0) {
                    binding.setExpanded(true);
                    binding.emptyLayout.setVisibility(View.GONE);
                    binding.pageLoader.setVisibility(View.GONE);
                } else {
                    binding.setExpanded(false);
                    showProductList(productListXml);
                }
            } else {
                binding.loadingBar.setVisibility(View.GONE);

                String receivedShowing = getElementText(productListXml, "showingproducts");

                showingProducts += Integer.parseInt(receivedShowing);

                productAdapter.addItems(parseProducts(productListXml));

                productAdapter.notifyDataSetChanged();

                loading = false;
            }
        }
    }

    /**
     * Turns every product element under every allproducts element into a Product2. id_product,
     * name, quantity, price, id_product_attribute and display_addtocart are read unconditionally.
     * image_link, show_price, added_in_wishlist, the review rating and old_price are read only
     * when present. An exception stops parsing and returns the products collected so far, so a
     * product missing a required tag ends the list at that point.
     */
    List parseProducts(Document productListXml) {

        List<Product2> productList = new ArrayList<>();

        try {

            NodeList allProducts = productListXml.getElementsByTagName("allproducts");

            for (int i = 0; i < allProducts.getLength(); i++) {

                Element allProductsElement = (Element) allProducts.item(i);

                NodeList productNodes = allProductsElement.getElementsByTagName("product");

                for (int j = 0; j < productNodes.getLength(); j++) {

                    Element productElement = (Element) productNodes.item(j);

                    // image_link falls back to an empty string when the tag is absent, and three
                    // constructor arguments are passed as null.
                    Product2 product = new Product2(productElement.getElementsByTagName("id_product").item(0).getTextContent(),
                            productElement.getElementsByTagName("name").item(0).getTextContent(),
                            productElement.getElementsByTagName("quantity").item(0).getTextContent(),
                            null,
                            productElement.getElementsByTagName("image_link").getLength() > 0 ?
                                    productElement.getElementsByTagName("image_link").item(0).getTextContent() : "",
                            productElement.getElementsByTagName("price").item(0).getTextContent(),
                            productElement.getElementsByTagName("id_product_attribute").item(0).getTextContent(),
                            null,
                            null);

                    // Only the exact text "1" marks the product available. Any other value leaves
                    // the setter uncalled.
                    if (productElement.getElementsByTagName("display_addtocart").item(0).getTextContent().equals("1")) {
                        product.setAvailable(true);
                    }

                    if (productElement.getElementsByTagName("show_price").getLength() > 0) {
                        product.setShowPrice(productElement.getElementsByTagName("show_price").item(0).getTextContent());
                    }

                    if (productElement.getElementsByTagName("added_in_wishlist").getLength() > 0) {
                        boolean added = productElement.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1");
                        product.setAddedInWishlist(added);
                    }

                    NodeList reviewNode = productElement.getElementsByTagName("activity_product_review");
                    if (reviewNode.getLength() > 0) {
                        Element reviewElement = (Element) reviewNode.item(0);
                        product.setAverageRating(reviewElement.getElementsByTagName("avg_rating").item(0).getTextContent());
                    }

                    // The discount is read only when old_price is present, and old_price is set
                    // even when reduction_amount is missing.
                    if (productElement.getElementsByTagName("old_price").getLength() > 0) {

                        if (productElement.getElementsByTagName("reduction_amount").getLength() > 0) {
                            product.setDiscount(productElement.getElementsByTagName("reduction_amount").item(0).getTextContent());
                        }
                        product.setOldPrice(productElement.getElementsByTagName("old_price").item(0).getTextContent());
                    }

                    productList.add(product);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productList;
    }

    /**
     * Builds the first-page view from a reply. It reads whether module_blockwishlist is "1", keeps
     * navigation_details as XML text when it has filters, and collects the sort options. It then
     * creates a new adapter and scroll listener and binds a CatalogFilterHandler with the sort
     * options and navigation XML. Any exception is printed, and the remaining steps are skipped.
     */
    public void showProductList(Document document) {
        try {
            boolean isWishlistModuleInstalled = false;
            NodeList wishlistNodes = document.getElementsByTagName("module_blockwishlist");
            if (wishlistNodes.getLength() > 0)
                isWishlistModuleInstalled = wishlistNodes.item(0).getTextContent().equals("1");

            // Getting navigation_details information
            NodeList navNodes = document.getElementsByTagName("navigation_details");

            if (navNodes.getLength() > 0) {
                Element navElement = (Element) navNodes.item(0);
                NodeList navList = navElement.getElementsByTagName("filters");
                if (navList.getLength() > 0) {

                    // The whole navigation_details element is serialized for the filter handler,
                    // not just its filters child.
                    StringWriter writer = new StringWriter();
                    try {
                        Transformer transformer = TransformerFactory.newInstance().newTransformer();
                        transformer.transform(new DOMSource(navNodes.item(0)), new StreamResult(writer));
                        navigationXml = writer.toString();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Sort options offered by the server
            sortOptions = new LinkedHashMap<>();
            NodeList sortByNodes = document.getElementsByTagName("sort_by");
            for (int i = 0; i < sortByNodes.getLength(); i++) {

                Element sortByElement = (Element) sortByNodes.item(i);

                NodeList sortDataNodes = sortByElement.getElementsByTagName("sort_data");
                for (int j = 0; j < sortDataNodes.getLength(); j++) {

                    Element sortData = (Element) sortDataNodes.item(j);

                    String key = sortData.getElementsByTagName("display_name").item(0).getTextContent();
                    String value = sortData.getElementsByTagName("value").item(0).getTextContent();

                    // Keys are display names, so a repeated name keeps its last value but its
                    // first position in the LinkedHashMap.
                    sortOptions.put(key, value);
                }
            }

            // A fresh adapter replaces the old one, which is how page-1 replies after a reload or
            // filter change reset the list contents.
            productAdapter = new ProductGridAdapter(context, parseProducts(document), isWishlistModuleInstalled);
            binding.listView.setAdapter(productAdapter);
            binding.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int lastVisiblePosition;

                    // The cast follows the stored preference and, if it throws, retries with the
                    // other type. Because GridLayoutManager extends LinearLayoutManager, the
                    // linear cast succeeds for either kind.
                    if (PrefsStore.isGridView(context)) {
                        try {
                            lastVisiblePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        } catch (Exception e) {
                            lastVisiblePosition = ((LinearLayoutManager) recyclerView.
                                    getLayoutManager()).findLastVisibleItemPosition();
                        }
                    } else {
                        try {
                            lastVisiblePosition = ((LinearLayoutManager) recyclerView.
                                    getLayoutManager()).findLastVisibleItemPosition();
                        } catch (Exception e) {
                            lastVisiblePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        }
                    }

                    // Example: last visible position 9 with 57 total reads "10 of 57", with the of
                    // string resource between the numbers.
                    if (toast != null) {
                        toast.setText((lastVisiblePosition + 1) + " " +
                                getResources().getString(R.string.of) +
                                " " + totalProducts);
                    } else {
                        toast = Toast.makeText(context, (lastVisiblePosition + 1) + " " +
                                getResources().getString(R.string.of) +
                                " " + totalProducts, Toast.LENGTH_SHORT);
                    }

                    // The toast is shown only on downward scrolls of more than 5 pixels, so small
                    // or upward moves just update its text.
                    if (dy > 5) {
                        toast.show();
                    }

                    // The next page is requested only when the last loaded item is visible, the
                    // server reports more items and no request is pending. Example: 20 shown of
                    // 57, position 19 visible and loading false triggers page 2.
                    if ((lastVisiblePosition == showingProducts - 1) && showingProducts < totalProducts && !loading) {
                        binding.loadingBar.setVisibility(View.VISIBLE);
                        loading = true;
                        page++;
                        loadProducts();
                    }
                }
            });
            binding.setHandler(new CatalogFilterHandler(context, this, sortOptions, navigationXml));
            // The empty layout is made visible only here, once the list is ready. The empty
            // first-page paths hide it instead.
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.loadingBar.setVisibility(View.GONE);
            binding.pageLoader.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops the selected filters and loads page 1 behind a modal progress dialog that a touch
     * outside cannot dismiss. A custom filter, if one was set, stays in effect.
     */
    public void reloadProducts() {

        selectedFiltersEnabled = false;
        page = 1;
        progressDialog = ProgressDialog.show(context, context.getString(R.string.loading_please_wait),
                getResources().getString(R.string.loading_products), true);
        progressDialog.setCanceledOnTouchOutside(false);

        loadProducts();
    }

    /**
     * Stores the filter string and reloads from page 1. loadProducts then sends it as
     * selected_filters on category and search requests.
     */
    public void applySelectedFilters(String selectedFilters) {
        this.selectedFilters = selectedFilters;
        selectedFiltersEnabled = true;
        page = 1;
        progressDialog = ProgressDialog.show(context, context.getString(R.string.loading_please_wait),
                getResources().getString(R.string.loading_products), true);
        progressDialog.setCanceledOnTouchOutside(false);
        loadProducts();
    }

    /**
     * Sets the custom filter and reloads page 1. page is reset after the dialog appears and before
     * loadProducts, which is where it is read.
     */
    public void applyCustomFilter(String filter) {

        customFilter = filter;
        customFilterEnabled = true;
        progressDialog = ProgressDialog.show(context, context.getString(R.string.loading_please_wait),
                getResources().getString(R.string.loading_products), true);
        progressDialog.setCanceledOnTouchOutside(false);
        page = 1;
        loadProducts();
    }

    /**
     * Returns null until applyCustomFilter has been called.
     */
    public String getCustomFilter() {
        return customFilter;
    }

}
