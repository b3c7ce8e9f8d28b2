/*
 * Shows one shop product: it takes a product id from a deep-link URI or from intent extras,
 * requests the product-details XML for that id and the screen width, and parses the reply with DOM
 * into a Product2, image URLs, combinations, attribute groups, pack items, accessories and
 * serialized extra sections, all bound to the data-binding layout. Parsing shares state through
 * fields, so bindProductXml keeps a fixed order. parseProduct fills imageLinks before the pager is
 * built. parseFlags sets lowStockThreshold and addToCartVisible before the stock label is set.
 * parseCombinations may set selectedCombinationCode before buildAttributes pre-checks radio
 * buttons. Checking an attribute rebuilds a selection key and matches it against combination codes
 * to update price, stock and image. Attachment downloads go through a storage-permission request
 * and then DownloadManager.
 */
package com.lorvilia.prestashop_app.activity;

import app.databinding.ProductDetailBinding;

import app.links.ProductActions;

import android.Manifest;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.Product2;
import com.lorvilia.prestashop_app.model.ProductAttribute;
import com.lorvilia.prestashop_app.model.ProductBlock;
import com.lorvilia.prestashop_app.model.SpecificPrice;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import app.adapter.ProductItemAdapter;
import app.adapter.SectionAdapter;
import app.network.RegistrationRequest;
import app.network.StringCallback;
import app.network.VolleySingleton;
import icons.BadgeUtils;
import app.util.PrefsStore;
import app.util.ViewHelper;
import widget.FlexRadioGroup;

import com.android.volley.VolleyError;

import com.android.volley.toolbox.ImageLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.api.ApiEndpoints;
import constants.AppStyles;
import constants.IntentKeys;

public class ProductActivity extends BaseActivity {
    /**
     * hasRequiredFields becomes true in parseExtraSections when any customizable field has
     * required "1", and false when the product is not customizable; uploadSuccess is reset to
     * false at the same time a required field is found.
     */
    public Boolean hasRequiredFields = false, uploadSuccess = false;
    /**
     * Pager page shown first after the adapter is attached.
     */
    private final int defaultIndex = 0;
    String productId;
    /**
     * Boxed flag assigned only in parseFlags from display_addtocart equal to "1"; bindProductXml
     * and selectCombination unbox it, so it must be set before either reads it.
     */
    Boolean addToCartVisible;
    /**
     * Large image URLs gathered by parseProduct in document order; cleared only in initFromIntent,
     * shared by reference with the pager adapter, and searched by selectCombination to move the
     * pager to a combination's image.
     */
    ArrayList imageLinks = new ArrayList<>();
    protected Product2 product;
    public ProductDetailBinding binding;
    /**
     * Comma-separated "groupId:attributeId" pairs, as buildAttributes splits them, for example
     * "1:3,2:8". It comes from the "product_combo" extra, else from the first combination with a
     * non-empty default_on, and selectCombination replaces it with the code of the matched
     * combination.
     */
    public String selectedCombinationCode;
    /**
     * Product2 list from the "productList" extra; initFromIntent uses it to find the current
     * product's position, and it is handed on to ProductActions.
     */
    private ArrayList products = new ArrayList();
    // pager object
    ImagePagerAdapter imageAdapter;
    // page indicator dots
    ImageView[] indicatorViews;
    // images count
    int imageCount;
    private boolean wishlistModuleEnabled;
    /**
     * lowStockThreshold holds the raw quantity_warning text and stays null when that element is
     * absent; customizationLink is the customization_controller_link text, passed to
     * ProductActions.
     */
    String lowStockThreshold, customizationLink;
    /**
     * The three HTML strings are serialized XML sections made in parseExtraSections;
     * pendingAttachmentId keeps the requested attachment while the storage permission dialog is
     * open.
     */
    private String customizableFieldsHtml, attachmentsHtml, pendingAttachmentId;
    private String reviewsHtml;
    private String featuresHtml;
    /**
     * Tag for the details request; loadProduct appends the product id and onStop cancels requests
     * with the current value.
     */
    String requestTag = getClass().getName();

    /**
     * Adapter class for ViewPager view
     * product images are shown as sliding
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        ArrayList imageUrls = new ArrayList<>();

        /**
         * Keeps the given list itself, so with imageLinks the adapter sees the same list object
         * the activity holds.
         */
        ImagePagerAdapter(Context adapterContext, ArrayList imgAdapterList) {
            context = adapterContext;
            imageUrls = imgAdapterList;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.single_view_item, container, false);
            ImageView imageView = itemView.findViewById(R.id.single_view_image);
            ViewHelper.loadImage(imageView, (String) imageUrls.get(position), null, null);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View mView) {
                    Intent imgzoom = new Intent(ImagePagerAdapter.this.context, ViewImageFullScreenActivity.class);
                    // putStringArrayListExtra expects string elements; every list passed here
                    // holds URL strings.
                    imgzoom.putStringArrayListExtra(IntentKeys.IMAGE_URLS, imageUrls);
                    imgzoom.putExtra(IntentKeys.IMAGE_POSITION, position);
                    startActivity(imgzoom);
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // The cast requires the root of single_view_item to be a FrameLayout; any other root
            // type would throw ClassCastException when a page is destroyed.
            container.removeView((FrameLayout) object);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.product_detail, menu);
        MenuItem cartItem = menu.findItem(R.id.action_cart);
        int totalCartItems = PrefsStore.getItemsCart(this);
        LayerDrawable icon = (LayerDrawable) cartItem.getIcon();
        // Update LayerDrawable's BadgeDrawable
        BadgeUtils.setBadgeCount(this, icon, totalCartItems);
        cartItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onCartClicked(item);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem cartItem = menu.findItem(R.id.action_cart);
        MenuItem smallCartItem = menu.findItem(R.id.action_small_cart);
        smallCartItem.setVisible(false);
        int totalCartItems = PrefsStore.getItemsCart(this);
        LayerDrawable icon = (LayerDrawable) cartItem.getIcon();
        // Update LayerDrawable's BadgeDrawable
        BadgeUtils.setBadgeCount(this, icon, totalCartItems);
        return super.onPrepareOptionsMenu(menu);
    }

    private boolean onCartClicked(MenuItem item) {
        startActivity(new Intent(this, CartActivity.class));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar home arrow goes through onBackPressed so it follows the same splash and
        // fragment rules as the system back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before initFromIntent inflates the layout, so resources are
        // resolved in the language picked in PrefsStore.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setLocale(PrefsStore.getIsoSelected(this));
        initFromIntent();
    }

    /** Sets members of class from intent; called in onCreate and onNewIntent */
    public void initFromIntent() {
        // Reset per-product state first, because onNewIntent reuses this activity for another
        // product and the old id, combination, list and images would otherwise carry over.
        productId = null;
        selectedCombinationCode = null;
        if (products != null && products.size() > 0) products.clear();
        imageLinks.clear();
        // Setting the content view again replaces the binding, which drops views added at runtime
        // for the previous product, such as attribute radio groups, price-tier rows and pager
        // dots.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        String productName = "", pathSegment = "";
        // An intent with an action is treated as a deep link and read from its URI; an intent
        // without an action is read from its extras.
        if (getIntent().getAction() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                pathSegment = uri.getLastPathSegment();
                // A deep link's last path segment is expected as "<id>-<name words>". Example:
                // "12-blue-shirt" gives id "12" and title "blue shirt". A segment without '-' gives
                // only the id and an empty title.
                productId = pathSegment.split("-", 2)[0];
                productName = pathSegment.contains("-") ? pathSegment.split("-", 2)[1].replace("-", " ") : "";
            }
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Opening from a notification clears all shown notifications and lowers the stored
                // unread count by one, never below zero, then refreshes the menu badge.
                if (bundle.containsKey("from_notification")) {
                    NotificationManager nManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
                    if (nManager != null) {
                        try {
                            nManager.cancelAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    int unread = PrefsStore.getUnreadNotification(this);
                    if (unread > 0) {
                        PrefsStore.setUnreadNotification(this, (unread - 1));
                        invalidateOptionsMenu();
                    }
                }
                // The id extra is cast to String, so an extra of another type throws
                // ClassCastException here.
                productId = (String) bundle.get(IntentKeys.PRODUCT_ID);
                productName = bundle.getString(IntentKeys.PRODUCT_NAME);
                int currentPos = 0;
                // Finds the current product in the passed list. Example: with three products and
                // the current one at index 2, only backButton is hidden; with one product both
                // buttons are hidden; if the id is not found, the position stays 0 and menuButton
                // is hidden.
                products = bundle.getParcelableArrayList("productList");
                if (products != null) {
                    for (int i = 0; i < products.size(); i++) {
                        if (productId != null && productId.equals(((Product2) products.get(i)).getProductId())) {
                            currentPos = i;
                            break;
                        }
                    }
                    if (currentPos == products.size() - 1) { binding.backButton.setVisibility(View.GONE); }
                    if (currentPos == 0) { binding.menuButton.setVisibility(View.GONE); }
                } else {
                    binding.backButton.setVisibility(View.GONE);
                    binding.menuButton.setVisibility(View.GONE);
                }
                if (bundle.containsKey("product_combo"))
                    selectedCombinationCode = bundle.getString("product_combo");
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) setActionBar(actionBar, productName);
        // The request is sent only when an id was found; without one the page keeps its initial
        // layout state.
        if (productId != null) loadProduct(productId);
        setLocale(PrefsStore.getIsoSelected(this));
    }

    /**
     * Sends the screen width and the product id to the product-details endpoint under requestTag;
     * the response string is passed to bindProductXml on success.
     */
    public void loadProduct(String productId) {
        requestTag += productId;
        HashMap params = new HashMap<>();
        params.put("width", String.valueOf(getScreenWidth()));
        params.put("id_product", productId);
        new RegistrationRequest(this, requestTag)
                .setEndpoint(ApiEndpoints.PRODUCT_DETAILS)
                .setParams(params)
                .setListener(new StringCallback() {
                    @Override
                    public void onResult(String response) { bindProductXml(response); }
                })
                .send();
    }


    /**
     * Parses the response and fills the page in a fixed order: product fields and images, pack
     * items, flags, extra sections, accessories, seller details, pager, combinations and
     * attributes, presenter, stock label. Any exception, for example a NullPointerException when a
     * required element is missing, ends in the catch, which hides the progress bar and shows an
     * error toast.
     */
    public void bindProductXml(String xmlString) {
        try {
            Document doc = getDocument(xmlString);
            product = parseProduct(doc);
            binding.setReturnItem(product);

            // The raw XML is stored under the product id through mRoomDBHelper from the base
            // class.
            mRoomDBHelper.insertProduct(product.getProductId(), xmlString);
            // check if product is a pack
            if (doc.getElementsByTagName("pack_products").getLength() > 0) {
                binding.recyclerView.setAdapter(new ProductItemAdapter(this, parsePackProducts(doc)));
                binding.recyclerView.setNestedScrollingEnabled(false);
            } else {
                binding.footerLayout.setVisibility(View.GONE);
            }

            // parseFlags must run before the stock section below, because it sets
            // lowStockThreshold and addToCartVisible, which that section reads.
            parseFlags(doc);
            parseExtraSections(doc);
            loadAccessories(doc);

            NodeList sellerNode = doc.getElementsByTagName("seller_details");
            // matches("") is true only for an empty string, so seller markup is passed on only
            // when the element has text after trimming.
            if (sellerNode.getLength() > 0 && !((Element) sellerNode.item(0)).getTextContent().trim().matches("")) {

                Transformer transformer;
                StringWriter buf = new StringWriter();
                try {
                    // An identity Transformer writes the element and its children as XML text; if
                    // it fails, buf keeps whatever was written, possibly nothing, and that is
                    // still passed on.
                    transformer = TransformerFactory.newInstance().newTransformer();
                    transformer.transform(new DOMSource(sellerNode.item(0)), new StreamResult(buf));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String sellerInfo = buf.toString();
                showSellerDetails(binding, sellerInfo);
            }

            // With images, the pager gets imageLinks and a listener that marks the dot of the
            // selected page as active and all other dots as inactive.
            if (imageLinks != null && imageLinks.size() > 0) {
                // initialize pager object
                imageAdapter = new ImagePagerAdapter(this, imageLinks);
                binding.viewPager.setAdapter(imageAdapter);
                binding.viewPager.setCurrentItem(defaultIndex);
                binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    int currentPage;

                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentPage = position;
                        for (int i = 0; i < imageLinks.size(); i++) {
                            if (i == position) {
                                indicatorViews[i].setImageResource(R.drawable.pager_active_dot);
                            } else {
                                indicatorViews[i].setImageResource(R.drawable.pager_nonactive_dot);
                            }
                        }
                    }
                });

                // set up page indicator dots
                setupIndicators();
            } else {
                // Without images, one page shows the bundled noimage drawable through an
                // android.resource URI, and no indicator dots are created.
                ArrayList<String> imageAdapterList = new ArrayList<>();
                imageAdapterList.add("android.resource://" + getPackageName() + "/" + R.drawable.noimage);
                imageAdapter = new ImagePagerAdapter(this, imageAdapterList);
                binding.viewPager.setAdapter(imageAdapter);
            }

            // Combinations are parsed before attributes, because parseCombinations may set
            // selectedCombinationCode, which buildAttributes turns into pre-checked buttons.
            List<Product> combinations = parseCombinations(doc);
            buildAttributes(doc, combinations);

            binding.setPresenter(new ProductActions(this, product, binding, combinations, products, customizationLink));

            // Available means quantity above zero, as set in parseProduct.
            if (product.isAvailable()) {

                // lowStockThreshold comes from parseFlags, which runs before this point. Example:
                // quantity "3" under threshold "5" shows the items_left plural for 3 in orange.
                // Without a quantity_warning element the threshold is null, parseInt throws, and
                // the catch hides the progress bar, keeps the scroll view hidden and shows an error.
                if (Integer.parseInt(product.getQuantity()) < Integer.parseInt(lowStockThreshold)) {
                    binding.labelView.setText(getResources().getQuantityString(R.plurals.items_left, Integer.parseInt(product.getQuantity()), Integer.parseInt(product.getQuantity())));

                    binding.labelView.setTextColor(Color.rgb(243, 156, 17));

                } else {
                    binding.labelView.setText(getResources().getString(R.string.in_stock));
                    binding.labelView.setTextColor(Color.rgb(112, 155, 228));
                }
                binding.headerLayout.setVisibility(View.VISIBLE);

            } else {
                binding.labelView.setText(getResources().getString(R.string.out_of_stock));
                binding.labelView.setTextColor(Color.RED);
                binding.headerLayout.setVisibility(View.GONE);
                // For an unavailable product, the out-of-stock label is hidden when add-to-cart is
                // shown and visible when it is not.
                if (addToCartVisible) {
                    binding.labelView.setVisibility(View.GONE);
                } else {
                    binding.labelView.setVisibility(View.VISIBLE);
                }
            }

            // This replaces the header visibility set in both branches above, so after a
            // successful parse headerLayout depends only on addToCartVisible.
            if (addToCartVisible) {
                binding.headerLayout.setVisibility(View.VISIBLE);
            } else {
                binding.headerLayout.setVisibility(View.GONE);
            }
            // The content is revealed only after every step succeeded; on failure the catch leaves
            // scrollView as it was.
            binding.scrollView.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            binding.progressBar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.error_occured), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hook that receives the serialized seller_details markup; its body here is empty.
     */
    public void showSellerDetails(ProductDetailBinding binding, String sellerInfo) {
    }

    /**
     * Serialized customizable_field markup stored by parseExtraSections; null until a customizable
     * product is parsed.
     */
    public String getCustomizableFieldsHtml() {
        return customizableFieldsHtml;
    }


    public void setCustomizableFieldsHtml(String customizableFieldsHtml) {
        this.customizableFieldsHtml = customizableFieldsHtml;
    }


    /**
     * Serialized attachments markup stored by parseExtraSections; null when the product has none.
     */
    public String getAttachmentsHtml() {
        return attachmentsHtml;
    }


    public void setAttachmentsHtml(String attachmentsHtml) {
        this.attachmentsHtml = attachmentsHtml;
    }

    /**
     * Remembers the attachment id, then below Android 13 asks for WRITE_EXTERNAL_STORAGE with
     * request code 0 if it is not granted yet; otherwise it downloads at once.
     */
    public void requestAttachmentDownload(String idAttachment) {
        this.pendingAttachmentId = idAttachment;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            downloadAttachment();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 with a granted first result starts the download; on denial nothing
        // happens and the id stays pending.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadAttachment();
        }
    }




    /*
     * Adds one indicator dot per image when there is more than one image,
     * the first one shown as active.
     */
    private void setupIndicators() {
        // The array always matches the page count, but dots are created only for more than one
        // page, so with a single image its one slot stays null.
        imageCount = imageAdapter.getCount();
        indicatorViews = new ImageView[imageCount];
        if (imageCount > 1) {
            // linear layout params for image indicator
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // Margins are in pixels and space the dots horizontally inside extraLayout.
            params.setMargins(10, 0, 10, 0);

            for (int i = 0; i < imageCount; i++) {
                indicatorViews[i] = new ImageView(this);

                // show non-active indicator
                indicatorViews[i].setImageResource(R.drawable.pager_nonactive_dot);

                binding.extraLayout.addView(indicatorViews[i], params);
            }

            // show active indicator
            indicatorViews[0].setImageResource(R.drawable.pager_active_dot);
        }
    }

    /**
     * Does nothing when no attachment id is pending. Otherwise RegistrationRequest builds the
     * download URL with id_attachment, and DownloadManager saves the file to the public Downloads
     * folder, named product name plus id. Example: product "Shirt" and id "7" give "Shirt7". It
     * uses product, so a product must already be parsed.
     */
    public void downloadAttachment() {
        if (pendingAttachmentId != null) {
            HashMap params = new HashMap<>();
            params.put("id_attachment", pendingAttachmentId);
            RegistrationRequest request = new RegistrationRequest(this, ProductActivity.this.getClass().getName());
            String url = request.setParams(params).buildUrl(ApiEndpoints.DOWNLOAD_ATTACHMENT);
            Toast.makeText(this, getString(R.string.file_download_start), Toast.LENGTH_LONG).show();
            DownloadManager.Request requestDownload;
            requestDownload = new DownloadManager.Request(Uri.parse(url));
            requestDownload.setDescription(getResources().getString(R.string.downloading));
            requestDownload.setTitle(product.getProductName() + pendingAttachmentId);
            requestDownload.allowScanningByMediaScanner();
            requestDownload.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            requestDownload.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, product.getProductName() + pendingAttachmentId);
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            requestDownload.setMimeType("*/*");
            // Without the download service the request is not queued and a toast says so.
            if (manager != null) {
                manager.enqueue(requestDownload);
            } else {
                Toast.makeText(this, getString(R.string.download_service_not_avail), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads the first product element. id_product, name, quantity, price, reference, description
     * and description_short are required; a missing one throws NullPointerException, which
     * bindProductXml catches. getElementsByTagName searches all descendants in document order, so
     * the first matching tag anywhere under the product element is taken, even if it is nested.
     */
    private Product2 parseProduct(Document document) {
        List<SpecificPrice> specific_prices = new ArrayList<>();
        List specific_price_qty = new ArrayList();
        Element eElement;
        NodeList nodeList;

        nodeList = document.getElementsByTagName("product");
        eElement = (Element) nodeList.item(0);
        Product2 parsedProduct = new Product2(eElement.getElementsByTagName("id_product").item(0).getTextContent(),
                eElement.getElementsByTagName("name").item(0).getTextContent(),
                eElement.getElementsByTagName("quantity").item(0).getTextContent(),
                null, null,
                eElement.getElementsByTagName("price").item(0).getTextContent(),
                null,
                eElement.getElementsByTagName("reference").item(0).getTextContent(),
                eElement.getElementsByTagName("description").item(0).getTextContent()
        );
        parsedProduct.setShortDescription(eElement.getElementsByTagName("description_short").item(0).getTextContent());
        parsedProduct.setMainPrice(eElement.getElementsByTagName("price").item(0).getTextContent());
        // product_link is searched in the whole document, not only under the product element.
        if (document.getElementsByTagName("product_link").getLength() > 0)
            parsedProduct.setProductWebLink(document.getElementsByTagName("product_link").item(0).getTextContent());

        if (eElement.getElementsByTagName("average_review").getLength() > 0)
            parsedProduct.setAverageRating(eElement.getElementsByTagName("average_review").item(0).getTextContent());
        // A reduction_amount is read only when old_price exists; old_price fills both the current
        // and the main old price.
        if (eElement.getElementsByTagName("old_price").getLength() > 0) {
            parsedProduct.setOldPrice(eElement.getElementsByTagName("old_price").item(0).getTextContent());
            parsedProduct.setMainOldPrice(eElement.getElementsByTagName("old_price").item(0).getTextContent());
            if (eElement.getElementsByTagName("reduction_amount").getLength() > 0)
                parsedProduct.setDiscount(eElement.getElementsByTagName("reduction_amount").item(0).getTextContent());
        }
        if (eElement.getElementsByTagName("price_pack").getLength() > 0) {
            parsedProduct.setPricePack(eElement.getElementsByTagName("price_pack").item(0).getTextContent());
        }
        if (eElement.getElementsByTagName("show_price").getLength() > 0)
            parsedProduct.setShowPrice(eElement.getElementsByTagName("show_price").item(0).getTextContent());

        if (eElement.getElementsByTagName("added_in_wishlist").getLength() > 0)
            parsedProduct.setAddedInWishlist(eElement.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1"));


        // Each specific_prices entry must have from_quantity and reduction children; the
        // quantities are also kept as a separate list.
        NodeList nList = eElement.getElementsByTagName("specific_prices");
        for (int i = 0; i < nList.getLength(); i++) {
            Element specificPriceElement = (Element) nList.item(i);
            specific_prices.add(new SpecificPrice(specificPriceElement.getElementsByTagName("from_quantity").item(0).getTextContent(),
                    specificPriceElement.getElementsByTagName("reduction").item(0).getTextContent()));
            specific_price_qty.add(specificPriceElement.getElementsByTagName("from_quantity").item(0).getTextContent());
        }
        parsedProduct.setSpecificPrice(specific_prices);
        parsedProduct.setSpecificPriceQuantityList(specific_price_qty);
        // The tier table is shown only for two or more specific prices; with one or none it stays
        // hidden.
        if (specific_prices.size() > 1) {
            binding.tableLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < specific_prices.size(); i++) {
                TableRow tr = new TableRow(this);
                TableRow.LayoutParams trparams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                tr.setLayoutParams(trparams);
                final TextView qty = new TextView(this);
                qty.setPadding(5, 5, 5, 5);
                qty.setTextColor(getResources().getColor(R.color.white));
                qty.setGravity(Gravity.CENTER);
                qty.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                TableRow.LayoutParams qtyparams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
                qtyparams.setMargins(1, 2, 1, 2);
                qty.setLayoutParams(qtyparams);

                final TextView discPrice = new TextView(this);
                TableRow.LayoutParams priceparams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
                priceparams.setMargins(1, 2, 1, 2);
                discPrice.setLayoutParams(priceparams);
                discPrice.setLayoutParams(priceparams);
                discPrice.setPadding(5, 5, 5, 5);
                discPrice.setTextColor(getResources().getColor(R.color.white));

                discPrice.setGravity(Gravity.CENTER);
                discPrice.setBackground(getResources().getDrawable(R.drawable.cell_shape));

                qty.setText(specific_prices.get(i).getFrom_quantity());
                discPrice.setText(specific_prices.get(i).getReduction());

                final TextView totalPrice = new TextView(this);
                totalPrice.setLayoutParams(priceparams);
                totalPrice.setLayoutParams(priceparams);
                totalPrice.setPadding(5, 5, 5, 5);

                totalPrice.setTextColor(getResources().getColor(R.color.white));
                totalPrice.setGravity(Gravity.CENTER);

                totalPrice.setBackground(getResources().getDrawable(R.drawable.cell_shape));

                // Total is from_quantity times reduction. Example: "10" and "2.5" give the total
                // string followed by 25.0. A non-integer from_quantity throws
                // NumberFormatException.
                totalPrice.setText(getString(R.string.total) + (Integer.parseInt(specific_prices.get(i).getFrom_quantity()) * Double.parseDouble(specific_prices.get(i).getReduction())));
                // The price is split at the first point where a non-digit is followed by a digit, and
                // the second piece is parsed. Example: "$20" gives "20", and with reduction "2.5"
                // the cell shows 17.5. A price with no non-digit before its first digit has no
                // second piece and throws.
                discPrice.setText(String.valueOf(Double.parseDouble(parsedProduct.getPrice().split("(?<=\\D)(?=\\d)", 2)[1]) - Double.parseDouble(specific_prices.get(i).getReduction())));
                qty.setText(specific_prices.get(i).getFrom_quantity());
                tr.addView(qty);
                tr.addView(discPrice);
                tr.addView(totalPrice);
                binding.tableLayout.addView(tr);
            }

        }
        // Available when quantity parses above zero. Example: "0" or "-2" give unavailable; a
        // non-integer quantity throws.
        parsedProduct.setAvailable(!(Integer.parseInt(parsedProduct.getQuantity()) <= 0));
        nodeList = eElement.getElementsByTagName("image_links");
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element imageLinksElement = (Element) nodeList.item(i);
            NodeList imageLinkNodes = imageLinksElement.getElementsByTagName("image_link");
            // A group whose first image_link is empty is skipped. Otherwise each image_link must
            // have a large child, and its text is appended to imageLinks.
            if (!imageLinkNodes.item(0).getTextContent().equals("")) {
                String largeImageLink = "";
                for (int j = 0; j < imageLinkNodes.getLength(); j++) {
                    Element imageLinkElement = (Element) imageLinkNodes.item(j);
                    largeImageLink = imageLinkElement.getElementsByTagName("large").item(0).getTextContent();
                    imageLinks.add(largeImageLink);
                }
            }
        }
        return parsedProduct;
    }

    /**
     * Serializes the features, reviews, customizable_field and attachments sections to XML strings
     * with an identity Transformer, stores them through the setters, and reveals each matching
     * view; only customizable is required.
     */
    private void parseExtraSections(Document doc) {
        NodeList node;
        Element eElement = (Element) doc.getElementsByTagName("product").item(0);
        // features reveals descriptionView, and reviews below reveals reviewCountView.
        node = eElement.getElementsByTagName("features");
        if (node.getLength() > 0) {
            Transformer transformer;
            StringWriter buf = new StringWriter();
            try {
                transformer = TransformerFactory.newInstance().newTransformer();
                transformer.transform(new DOMSource(node.item(0)), new StreamResult(buf));
            } catch (Exception e) {
                e.printStackTrace();
            }
            setFeaturesHtml(buf.toString());
            binding.descriptionView.setVisibility(View.VISIBLE);
        }
        node = eElement.getElementsByTagName("reviews");
        if (node.getLength() > 0) {
            Transformer transformer;
            StringWriter buf = new StringWriter();
            try {
                transformer = TransformerFactory.newInstance().newTransformer();
                transformer.transform(new DOMSource(node.item(0)), new StreamResult(buf));
            } catch (Exception e) {
                e.printStackTrace();
            }
            setReviewsHtml(buf.toString());
            binding.reviewCountView.setVisibility(View.VISIBLE);
        }
        // The customizable element is required. hasRequiredFields belongs to this page. It is set
        // to false only on this "0" branch, and the other branch only ever sets it to true.
        if (eElement.getElementsByTagName("customizable").item(0).getTextContent().equals("0")) {
            hasRequiredFields = false;
        } else {
            // Exceptions inside this try are caught here, so whatever reached buf is still stored
            // and the card is still shown, even when the required-field scan failed.
            node = eElement.getElementsByTagName("customizable_field");
            Transformer transformer;
            StringWriter buf = new StringWriter();
            try {
                transformer = TransformerFactory.newInstance().newTransformer();
                transformer.transform(new DOMSource(node.item(0)), new StreamResult(buf));

                Element customizableFieldElement = (Element) node.item(0);
                NodeList fieldNodes = customizableFieldElement.getElementsByTagName("fields");
                for (int j = 0; j < fieldNodes.getLength(); j++) {
                    Element fieldElement = (Element) fieldNodes.item(j);
                    // Any field whose required flag is "1" marks the product as having required
                    // fields. It also sets uploadSuccess to false.
                    if (fieldElement.getElementsByTagName("required").item(0).getTextContent().equals("1")) {
                        hasRequiredFields = true;
                        uploadSuccess = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setCustomizableFieldsHtml(buf.toString());
            binding.cardView.setVisibility(View.VISIBLE);
        }
        // Attachments reveal progressIndicator as the entry point for them.
        node = eElement.getElementsByTagName("attachments");
        if (node.getLength() > 0) {
            Transformer transformer;
            StringWriter buf = new StringWriter();
            try {
                transformer = TransformerFactory.newInstance().newTransformer();
                transformer.transform(new DOMSource(node.item(0)), new StreamResult(buf));
            } catch (Exception e) {
                e.printStackTrace();
            }
            setAttachmentsHtml(buf.toString());
            binding.progressIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads shop-level flags from anywhere in the document; each flag is applied only when its
     * element exists, except display_addtocart, which is always read.
     */
    private void parseFlags(Document doc) {
        NodeList nodeList;
        nodeList = doc.getElementsByTagName("module_blockwishlist");
        if (nodeList.getLength() > 0) {
            // The wishlist flag is also kept in a field so loadAccessories can pass it to
            // SectionAdapter.
            wishlistModuleEnabled = nodeList.item(0).getTextContent().equals("1");
            binding.setLoading(wishlistModuleEnabled);
        }

        nodeList = doc.getElementsByTagName("customization_controller_link");
        if (nodeList.getLength() > 0) {
            customizationLink = nodeList.item(0).getTextContent();
        }

        // A stock_management of "0" hides the stock label. Otherwise a virtual product hides it
        // too, unless PrefsStore reports the 1.7 shop version.
        nodeList = doc.getElementsByTagName("stock_management");
        if (nodeList.getLength() > 0) {
            if (nodeList.item(0).getTextContent().equals("0")) {
                binding.labelView.setVisibility(View.GONE);
            } else {
                if (getValueFromDocument(doc, "is_virtual").equals("1")) {
                    if (!PrefsStore.isPrestashopVersion17(this)) {
                        binding.labelView.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The review area is shown for "1" and hidden for any other text; with no element its
        // visibility is left as it is.
        if (doc.getElementsByTagName("module_productcomments").getLength() > 0) {
            if (doc.getElementsByTagName("module_productcomments").item(0).getTextContent().equals("1")) {
                binding.reviewLayout.setVisibility(View.VISIBLE);
            } else {
                binding.reviewLayout.setVisibility(View.GONE);
            }
        }

        // The threshold stays as text; bindProductXml and selectCombination parse it as an integer
        // when they compare stock.
        nodeList = doc.getElementsByTagName("quantity_warning");
        if (nodeList.getLength() > 0) {
            lowStockThreshold = nodeList.item(0).getTextContent();
        }
        addToCartVisible = getValueFromDocument(doc, "display_addtocart").equals("1");
    }

    /**
     * Serialized reviews markup stored by parseExtraSections.
     */
    public String getReviewsHtml() {
        return reviewsHtml;
    }

    public void setReviewsHtml(String reviewsHtml) {
        this.reviewsHtml = reviewsHtml;
    }

    /**
     * Serialized features markup stored by parseExtraSections.
     */
    public String getFeaturesHtml() {
        return featuresHtml;
    }

    public void setFeaturesHtml(String featuresHtml) {
        this.featuresHtml = featuresHtml;
    }

    /**
     * Builds one titled block of accessory products. Without accessories_title nothing changes;
     * with a title but no accessories element the list is hidden. With an accessories element the
     * list is shown, even when it has no product children and the block list is empty.
     */
    public void loadAccessories(Document doc) {

        String sectionTitle;
        NodeList nodeList;
        Element eElement;
        List<ProductBlock> productBlocks = new ArrayList<>();
        if (doc.getElementsByTagName("accessories_title").getLength() > 0) {
            sectionTitle = doc.getElementsByTagName("accessories_title").item(0).getTextContent();
            nodeList = doc.getElementsByTagName("accessories");
            if (nodeList.getLength() > 0) {
                eElement = (Element) nodeList.item(0);
                nodeList = eElement.getElementsByTagName("product");
                if (nodeList.getLength() > 0) {
                    List<Product2> accList = new ArrayList<>();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        eElement = (Element) nodeList.item(i);
                        // Each accessory must have id_product, name, price and
                        // id_product_attribute; image_link is optional and becomes "". Values are
                        // trimmed.
                        Product2 item = new Product2(eElement.getElementsByTagName("id_product").item(0).getTextContent().trim(),
                                eElement.getElementsByTagName("name").item(0).getTextContent().trim(),
                                null,
                                null,
                                eElement.getElementsByTagName("image_link").getLength() > 0 ? eElement.getElementsByTagName("image_link").item(0).getTextContent().trim() : "",
                                eElement.getElementsByTagName("price").item(0).getTextContent().trim(),
                                eElement.getElementsByTagName("id_product_attribute").item(0).getTextContent().trim(),
                                null,
                                null
                        );

                        // As in parseProduct, the reduction and old price are read only when
                        // old_price exists.
                        if (eElement.getElementsByTagName("old_price").getLength() > 0) {
                            if (eElement.getElementsByTagName("reduction_amount").getLength() > 0)
                                item.setDiscount(eElement.getElementsByTagName("reduction_amount").item(0).getTextContent());
                            item.setOldPrice(eElement.getElementsByTagName("old_price").item(0).getTextContent());
                        }
                        if (eElement.getElementsByTagName("show_price").getLength() > 0)
                            item.setShowPrice(eElement.getElementsByTagName("show_price").item(0).getTextContent());
                        if (eElement.getElementsByTagName("added_in_wishlist").getLength() > 0)
                            item.setAddedInWishlist(eElement.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1"));
                        accList.add(item);
                    }
                    productBlocks.add(new ProductBlock(productId, sectionTitle, accList));
                }
                binding.relatedRecyclerView.setAdapter(new SectionAdapter(this, productBlocks, wishlistModuleEnabled, AppStyles.SECTION_STYLE));
                binding.relatedRecyclerView.setNestedScrollingEnabled(false);
                binding.relatedRecyclerView.setVisibility(View.VISIBLE);
            } else {
                binding.relatedRecyclerView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Returns one Product2 per product under the first pack_products element; id, name,
     * pack_quantity, image_link and price are required, and pack_quantity fills the quantity slot.
     */
    private List parsePackProducts(Document doc) {
        List specific_prices = new ArrayList();
        List specific_price_qty = new ArrayList();

        NodeList nodeList = doc.getElementsByTagName("pack_products");
        Element eElement = (Element) nodeList.item(0);
        List<Product2> packProducts = new ArrayList<>();
        nodeList = eElement.getElementsByTagName("product");
        for (int i = 0; i < nodeList.getLength(); i++) {
            eElement = (Element) nodeList.item(i);
            specific_prices = new ArrayList();
            specific_price_qty = new ArrayList();
            Product2 item = new Product2(eElement.getElementsByTagName("id").item(0).getTextContent(),
                    eElement.getElementsByTagName("name").item(0).getTextContent(),
                    eElement.getElementsByTagName("pack_quantity").item(0).getTextContent(),
                    null,
                    eElement.getElementsByTagName("image_link").item(0).getTextContent(),
                    eElement.getElementsByTagName("price").item(0).getTextContent(),
                    null,
                    null,
                    null
            );

            // The discount is read only when an old_price exists, matching the main product's
            // rule.
            if (eElement.getElementsByTagName("old_price").getLength() > 0) {
                if (eElement.getElementsByTagName("reduction_amount").getLength() > 0)
                    item.setDiscount(eElement.getElementsByTagName("reduction_amount").item(0).getTextContent());
                item.setOldPrice(eElement.getElementsByTagName("old_price").item(0).getTextContent());
            }

            NodeList nList = eElement.getElementsByTagName("specific_prices");
            for (int j = 0; j < nList.getLength(); j++) {
                Element specificPriceElement = (Element) nList.item(j);
                specific_prices.add(new SpecificPrice(specificPriceElement.getElementsByTagName("from_quantity").item(0).getTextContent(),
                        specificPriceElement.getElementsByTagName("reduction").item(0).getTextContent()));
                specific_price_qty.add(specificPriceElement.getElementsByTagName("from_quantity").item(0).getTextContent());
            }
            // Each pack item receives specific_prices and specific_price_qty. Both lists are
            // created anew for each pack product, at the top of the loop.
            item.setSpecificPriceQuantityList(specific_price_qty);
            item.setSpecificPrice(specific_prices);
            packProducts.add(item);

        }
        return packProducts;
    }

    /**
     * Turns every combination under every combinations element of the first product into a
     * Product. code, quantity, id_product_attribute, price and default_on are required; an empty
     * quantity leaves it unset; a non-numeric quantity or minimal_quantity throws
     * NumberFormatException.
     */
    public List parseCombinations(Document doc) {

        List<Product> result = new ArrayList<>();
        NodeList nodeList = doc.getElementsByTagName("product");
        Element eElement = (Element) nodeList.item(0);
        nodeList = eElement.getElementsByTagName("combinations");
        if (nodeList.getLength() > 0) {
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element combinationsElement = (Element) nodeList.item(i);
                NodeList combinationNodes = combinationsElement.getElementsByTagName("combination");
                for (int j = 0; j < combinationNodes.getLength(); j++) {
                    Element combinationElement = (Element) combinationNodes.item(j);
                    Product item = new Product();
                    item.setCode(combinationElement.getElementsByTagName("code").item(0).getTextContent());
                    String qty = combinationElement.getElementsByTagName("quantity").item(0).getTextContent();
                    if (!qty.matches(""))
                        item.setQuantity(Integer.valueOf(qty));

                    item.setId_product_attr(combinationElement.getElementsByTagName("id_product_attribute").item(0).getTextContent());
                    item.setPrice(combinationElement.getElementsByTagName("price").item(0).getTextContent());
                    if (combinationElement.getElementsByTagName("old_price").getLength() > 0)
                        item.setOld_price(combinationElement.getElementsByTagName("old_price").item(0).getTextContent());
                    if (combinationElement.getElementsByTagName("reduction_amount").getLength() > 0)
                        item.setReduction_amount(combinationElement.getElementsByTagName("reduction_amount").item(0).getTextContent());
                    if (combinationElement.getElementsByTagName("added_in_wishlist").getLength() > 0)
                        item.setAddedInWishlist(combinationElement.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1"));
                    if (combinationElement.getElementsByTagName("minimal_quantity").getLength() > 0)
                        item.setMinimalQuantity(Integer.valueOf(combinationElement.getElementsByTagName("minimal_quantity").item(0).getTextContent()));

                    NodeList imageLinkNodes = combinationElement.getElementsByTagName("image_link");
                    List<String> images = new ArrayList<>();
                    // Each image_link of a combination must have a large child; its URLs are later
                    // compared with imageLinks to move the pager.
                    for (int k = 0; k < imageLinkNodes.getLength(); k++) {
                        Element imageLinkElement = (Element) imageLinkNodes.item(k);
                        images.add(imageLinkElement.getElementsByTagName("large").item(0).getTextContent());
                    }

                    // Only the first combination with non-empty default_on is chosen, and only
                    // when the intent gave no "product_combo"; a code from the intent always wins.
                    if (selectedCombinationCode == null && !combinationElement.getElementsByTagName("default_on").item(0).getTextContent().equals("")) {
                        selectedCombinationCode = combinationElement.getElementsByTagName("code").item(0).getTextContent();
                    }
                    item.setImageLarge(images);
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Builds the selectable attribute groups of the product.
     */
    private void buildAttributes(Document doc, final List<Product> combinations) {
        // Turns the selected code into group-to-attribute pairs. Example: "1:3,2:8" gives {1=3,
        // 2=8}. A pair without ':' throws ArrayIndexOutOfBoundsException, which bindProductXml
        // catches.
        LinkedHashMap<String, String> selectedAttributeMap = new LinkedHashMap<>();
        if (selectedCombinationCode != null) {
            for (String split : selectedCombinationCode.split(",")) {
                String[] idValue = split.split(":");
                selectedAttributeMap.put(idValue[0], idValue[1]);
            }
        }
        final List<ProductAttribute> attributes = new ArrayList<>();
        NodeList nodeList = doc.getElementsByTagName("product");
        Element eElement = (Element) nodeList.item(0);
        nodeList = eElement.getElementsByTagName("attributes");
        if (nodeList.getLength() > 0) {
            Element eElement1 = (Element) nodeList.item(0);
            // Each attribute_name_value under any attribute_set becomes one ProductAttribute
            // group.
            nodeList = eElement1.getElementsByTagName("attribute_set");
            for (int i = 0; i < nodeList.getLength(); i++) {
                eElement1 = (Element) nodeList.item(i);
                NodeList groupNodes = eElement1.getElementsByTagName("attribute_name_value");
                for (int j = 0; j < groupNodes.getLength(); j++) {
                    Element groupElement = (Element) groupNodes.item(j);
                    String groupId = groupElement.getElementsByTagName("id_attribute_group").item(0).getTextContent();

                    final ProductAttribute attribute = new ProductAttribute();
                    attribute.setId(groupId);
                    attribute.setName(groupElement.getElementsByTagName("attribute_group").item(0).getTextContent());
                    LinkedHashMap<String, String> attributeMap = new LinkedHashMap<>();
                    NodeList attributeNodes = groupElement.getElementsByTagName("attribute");
                    for (int k = 0; k < attributeNodes.getLength(); k++) {
                        Element attributeElement = (Element) attributeNodes.item(k);
                        NodeList valueNodes = attributeElement.getElementsByTagName("values");
                        // Later checks overwrite earlier ones, so color beats texture and texture
                        // beats name. Example: a value with name "Red" and color "#FF0000" stores
                        // "#FF0000" with type COLOR. The type is per group, so the last value in
                        // it sets the type for all its buttons.
                        for (int g = 0; g < valueNodes.getLength(); g++) {
                            Element valueElement = (Element) valueNodes.item(g);
                            String value = "";
                            if (valueElement.getElementsByTagName("name").getLength() > 0 && !valueElement.getElementsByTagName("name").item(0).getTextContent().isEmpty()) {
                                value = valueElement.getElementsByTagName("name").item(0).getTextContent();
                                attribute.setType(ProductAttribute.AttributeType.VALUE);
                            }
                            if (valueElement.getElementsByTagName("texture").getLength() > 0 && !valueElement.getElementsByTagName("texture").item(0).getTextContent().isEmpty()) {
                                value = valueElement.getElementsByTagName("texture").item(0).getTextContent();
                                attribute.setType(ProductAttribute.AttributeType.TEXTURE);
                            }
                            if (valueElement.getElementsByTagName("color").getLength() > 0 && !valueElement.getElementsByTagName("color").item(0).getTextContent().isEmpty()) {
                                value = valueElement.getElementsByTagName("color").item(0).getTextContent();
                                attribute.setType(ProductAttribute.AttributeType.COLOR);
                            }
                            // Values are keyed by id_attribute; a duplicate id replaces the
                            // earlier value while keeping its first position in the LinkedHashMap.
                            attributeMap.put(valueElement.getElementsByTagName("id_attribute").item(0).getTextContent(), value);
                        }
                        attribute.setAttributes(attributeMap);
                    }

                    // Pre-selects the attribute from the parsed combination code when this group
                    // id is in it.
                    if (selectedAttributeMap.containsKey(groupId))
                        attribute.setSelectedId(selectedAttributeMap.get(groupId));

                    attributes.add(attribute);
                }
            }
            // For each group, a bold name label and a wrapping radio group are appended to
            // contentLayout in the order the groups were parsed.
            if (attributes.size() > 0) {
                for (int k = 0; k < attributes.size(); k++) {
                    final ProductAttribute attribute = attributes.get(k);
                    TextView attrName = new TextView(this);
                    attrName.setTextSize(16f);
                    attrName.setTextDirection(TextView.TEXT_DIRECTION_LOCALE);
                    attrName.setTypeface(null, Typeface.BOLD);
                    attrName.setText(attribute.getName());
                    attrName.setPadding(10, 10, 10, 10);
                    binding.contentLayout.addView(attrName);
                    FlexRadioGroup radioGroup = new FlexRadioGroup(this);
                    // 1 is the flexbox wrap mode, so buttons flow onto new lines when the row is
                    // full.
                    radioGroup.setFlexWrap(1);
                    radioGroup.setOnCheckedChangeListener((group, checkedId) -> onAttributeChecked(attribute, combinations, attributes, group, checkedId));
                    for (Map.Entry<String, String> entry : attribute.getAttributes().entrySet()) {
                        final RadioButton radioButton = new RadioButton(this);
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(10, 10, 10, 10);
                        radioButton.setLayoutParams(params);
                        // The tag holds the attribute id; onAttributeChecked reads it back to
                        // record the selection.
                        radioButton.setTag(entry.getKey());
                        switch (attribute.getType()) {
                            case COLOR:
                                final LayerDrawable drawable = (LayerDrawable) ContextCompat.getDrawable(this, R.drawable.rounded_background);
                                if (drawable != null) {
                                    GradientDrawable child = new GradientDrawable();
                                    // Color.parseColor accepts forms such as "#RRGGBB"; any other
                                    // text throws IllegalArgumentException, which ends the whole
                                    // bind in its catch.
                                    child.setColor(Color.parseColor(entry.getValue()));
                                    drawable.setDrawableByLayerId(android.R.id.background, child);
                                    radioButton.setBackground(drawable);
                                    radioButton.setButtonDrawable(android.R.color.transparent);
                                }
                                break;
                            case TEXTURE:
                                // The button gets the background at once; the texture bitmap
                                // arrives later from the Volley ImageLoader and replaces the
                                // background layer. A failed load is ignored and leaves the
                                // default layer.
                                final LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(this, R.drawable.rounded_background);
                                if (layerDrawable != null) {
                                    VolleySingleton.getInstance(this).getImageLoader().get(entry.getValue(), new ImageLoader.ImageListener() {
                                        @Override
                                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                            if (response.getBitmap() != null)
                                                layerDrawable.setDrawableByLayerId(android.R.id.background, new BitmapDrawable(getResources(), response.getBitmap()));
                                        }

                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                        }
                                    });
                                    radioButton.setBackground(layerDrawable);
                                    radioButton.setButtonDrawable(android.R.color.transparent);
                                }
                                break;
                            case VALUE:
                            default:
                                // Plain values show their text on a rounded default background
                                // with the radio circle hidden.
                                radioButton.setBackgroundResource(R.drawable.rounded_background_default);
                                radioButton.setButtonDrawable(android.R.color.transparent);
                                radioButton.setText(entry.getValue());
                                break;
                        }
                        radioGroup.addView(radioButton);
                        // Only the button whose id equals the pre-selected id is checked.
                        if (attribute.getSelectedId() != null && attribute.getSelectedId().equals(entry.getKey())) {
                            radioButton.setChecked(true);
                        }
                    }
                    binding.contentLayout.addView(radioGroup);
                }
            }
        }
    }

    /**
     * Records the checked button's attribute id on its group and tries to match a combination; a
     * null button means no button was found for that id and is ignored.
     */
    private void onAttributeChecked(ProductAttribute attribute, List<Product> combinations, List<ProductAttribute> attributes, FlexRadioGroup radioGroup, int checkedId) {
        RadioButton checkedButton = radioGroup.findViewById(checkedId);
        if (checkedButton != null) {
            attribute.setSelectedId((String) checkedButton.getTag());
            selectCombination(combinations, attributes);
        }
    }

    /**
     * Does nothing without combinations. Otherwise it builds (group id, getCode) pairs, turns them
     * into a key with buildSelectionKey, and tests each combination code with String.matches, a
     * whole-string regex match. The first match copies stock, wishlist, prices, availability and
     * minimum quantity into product and rebinds it; no match shows titleView and marks the product
     * out of stock.
     */
    public void selectCombination(List<Product> combinations, List<ProductAttribute> attributes) {
        if (combinations.size() > 0) {
            int position = -1;
            String[][] array = new String[attributes.size()][2];
            for (int l = 0; l < attributes.size(); l++) {
                array[l][0] = attributes.get(l).getId();
                array[l][1] = attributes.get(l).getCode();
            }
            String attrCombination = buildSelectionKey(array);
            for (int i = 0; i < combinations.size(); i++) {
                if (combinations.get(i).getCode().matches(attrCombination)) {
                    Product combination = combinations.get(i);
                    selectedCombinationCode = combinations.get(i).getCode();
                    position = i;
                    product.setQuantity(String.valueOf(combination.getQuantity()));
                    product.setAddedInWishlist(combination.isAddedInWishlist());
                    product.setOldPrice(combination.getOld_price());
                    product.setDiscount(combination.getReduction_amount());
                    product.setPrice(combination.getPrice());
                    product.setAvailable(combination.getAvailability());
                    product.setMinimalQuantityToOrder(combination.getMinimalQuantity());
                    // Moves the pager to the first main image that equals the combination's first
                    // large image; without a match the page stays.
                    if (imageLinks.size() > 0 && combination.getImageLarge().size() > 0) {
                        for (int j = 0; j < imageLinks.size(); j++) {
                            if (combination.getImageLarge().get(0).equals(imageLinks.get(j))) {
                                binding.viewPager.setCurrentItem(j);
                                break;

                            }
                        }
                    }
                    if (product.isAvailable()) {
                        // Same threshold rule as in bindProductXml, but in-stock text is green
                        // here. A missing quantity_warning makes parseInt throw, and nothing here
                        // catches it.
                        if (Integer.valueOf(product.getQuantity()) < Integer.parseInt(lowStockThreshold)) {
                            binding.labelView.setText(getResources().getQuantityString(R.plurals.items_left, Integer.valueOf(product.getQuantity()), Integer.valueOf(product.getQuantity())));

                            binding.labelView.setTextColor(Color.rgb(243, 156, 17));

                        } else {
                            binding.labelView.setText(R.string.in_stock);
                            binding.labelView.setTextColor(Color.GREEN);
                        }
                        if (addToCartVisible) {
                            binding.headerLayout.setVisibility(View.VISIBLE);
                        } else {
                            binding.headerLayout.setVisibility(View.GONE);
                        }

                    } else {
                        binding.labelView.setText(getResources().getString(R.string.out_of_stock));
                        binding.labelView.setTextColor(Color.RED);
                        binding.headerLayout.setVisibility(View.GONE);
                    }
                    binding.titleView.setVisibility(View.GONE);
                    binding.setReturnItem(product);
                    break;
                }
            }
            if (position == -1) {
                binding.titleView.setVisibility(View.VISIBLE);
                binding.labelView.setText(getResources().getString(R.string.out_of_stock));
                binding.labelView.setTextColor(Color.RED);
                binding.headerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sorts the pairs in place by numeric group id with a selection sort, so the caller's array is
     * reordered, then joins the second column with commas. Example: [["5","b"],["2","a"]] gives
     * "a,b"; an empty array gives "". Group ids must parse as int.
     */
    public String buildSelectionKey(String[][] combinations) {
        for (int i = 0; i < combinations.length; i++) {
            int min = i;
            for (int j = i + 1; j < combinations.length; j++) {
                int currentMin = Integer.parseInt(combinations[min][0]);
                int currentVal = Integer.parseInt(combinations[j][0]);
                if (currentMin > currentVal) min = j;
            }
            String[] temp = combinations[i];
            combinations[i] = combinations[min];
            combinations[min] = temp;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < combinations.length; i++) {
            stringBuilder.append(combinations[i][1]);
            if (i < combinations.length - 1)
                stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initFromIntent();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey(IntentKeys.LAUNCHED_FROM)) {
                    if (getIntent().getExtras().getString(IntentKeys.LAUNCHED_FROM) != null) {
                        if (getIntent().getExtras().getString(IntentKeys.LAUNCHED_FROM).equals("SplashScreenActivity")) {
                            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        } else super.onBackPressed();
                    } else super.onBackPressed();
                } else super.onBackPressed();
            } else super.onBackPressed();
        } else if (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName().equals("CustomizationFragment")) {
            // The fragment is looked up by tag, so it must have been added with the same tag as
            // its back-stack name.
            if (getSupportFragmentManager().findFragmentByTag("CustomizationFragment").isVisible()) {
                getSupportFragmentManager().beginTransaction().hide(getSupportFragmentManager().findFragmentByTag("CustomizationFragment")).commit();
            } else {
                if (getIntent().getExtras() != null) {
                    if (getIntent().getExtras().containsKey(IntentKeys.LAUNCHED_FROM)) {
                        if (getIntent().getExtras().getString(IntentKeys.LAUNCHED_FROM) != null) {
                            if (getIntent().getExtras().getString(IntentKeys.LAUNCHED_FROM).equals("SplashScreenActivity")) {
                                startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();
                            } else {
                                getSupportFragmentManager().popBackStack();
                                super.onBackPressed();
                            }
                        } else {
                            getSupportFragmentManager().popBackStack();
                            super.onBackPressed();
                        }
                    } else {
                        getSupportFragmentManager().popBackStack();
                        super.onBackPressed();
                    }
                } else {
                    getSupportFragmentManager().popBackStack();
                    super.onBackPressed();
                }
            }
        } else getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RegistrationRequest.cancelAll(this, requestTag);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onSaveInstanceState(savedInstanceState, persistentState);
        savedInstanceState.putString("qty", binding.quantityEdit.getText().toString().trim());
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }
}
