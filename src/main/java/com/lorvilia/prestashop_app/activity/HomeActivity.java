/*
 * Builds the shop's home screen from one XML document, taken either from the launching intent or
 * from the home endpoint, which is sent the screen width. The document is read with DOM tag
 * lookups and fills a drawer, a category strip, banners, product blocks, product sliders and an
 * image slider that advances every five seconds, with dot indicators. applyHomeDocument is the
 * single entry for a parsed document: it stores menu, wishlist, version and language data, then
 * calls each section builder in a fixed order. A separate strip of last-seen products is rebuilt
 * on every resume from XML strings kept in the local database. The slider's list, dots, page
 * listener, timer and start flag are fields shared by showSlider, the pager adapter, the listener
 * and the timer task.
 */
package com.lorvilia.prestashop_app.activity;

import config.AllowedModules;
import constants.AppStyles;
import constants.IntentKeys;
import config.FeatureFlags;
import app.adapter.BannerAdapter;
import app.adapter.ProductListAdapter;
import app.adapter.ProductSectionAdapter;
import app.adapter.SectionAdapter;
import app.adapter.SimpleListAdapter;
import app.databinding.HomeBaseBinding;
import app.databinding.ProductImageBinding;
import app.links.BlockNavigator;
import app.links.LinkRouter;
import com.lorvilia.prestashop_app.model.Language;
import app.api.ApiEndpoints;
import app.network.RegistrationRequest;
import app.network.VolleySingleton;
import app.util.PrefsStore;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.ProductBlock;
import com.lorvilia.prestashop_app.model.Product2;
import com.lorvilia.prestashop_app.model.SliderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Home screen shown inside the drawer layout; its content is inflated into the frame inherited
 * from DrawerActivity.
 */
public class HomeActivity extends DrawerActivity {

    /**
     * Set to true each time a SliderTask is built and cleared by that task's first tick, so the
     * first tick re-selects the current page instead of moving forward.
     */
    private boolean sliderStarted;
    /**
     * SliderItems of the image slider. showSlider clears and refills this same list, addDots sizes
     * the indicators from it, and BannerPagerAdapter is handed this list itself.
     */
    List slides = new ArrayList<>();

    /**
     * The timer driving automatic slide changes. startSlider cancels any previous timer, so at
     * most one of them is scheduled from here.
     */
    private Timer sliderTimer;
    /**
     * Read from the module_blockwishlist node and passed to every product adapter. It keeps its
     * last value, and is false until a document carrying that node has been applied.
     */
    private boolean wishlistEnabled;
    //Indicators for ViewPager
    int dotCount;
    /**
     * One indicator view per slide, in slide order. PageChangeListener holds this array to mark
     * the selected page.
     */
    ImageView[] dots;
    /**
     * Current listener on the view pager. showSlider removes the old one before adding a new one,
     * and SliderTask reads the current page from it.
     */
    PageChangeListener pageListener;
    /**
     * The task most recently scheduled by startSlider.
     */
    SliderTask sliderTask;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Zero means none yet.
     */
    private long lastBackPressTime = 0;

    /**
     * Binding of activity_home, created in initViews. Every section builder writes into it, so
     * none may run before initViews.
     */
    HomeBaseBinding binding;
    /*
        Add  Bar Dots for slider(viewPager)
     */
    private void addDots(LinearLayout dotsLayout) {
        // The dot count always equals the slide count. For example, 3 slides give 3 dots, the
        // first active and the other two inactive. The layout is expected to be empty already,
        // because showSlider removes its views first.
        dotCount = slides.size();
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(this);
            if (i == 0)
                dots[i].setBackgroundResource(R.drawable.active_dot);
            else
                dots[i].setBackgroundResource(R.drawable.non_active_dot);

            // Sizes are raw pixels: each dot is 15 by 15, with 10 pixels of space on its left and
            // right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.setMargins(10, 0, 10, 0);
            dotsLayout.addView(dots[i], params);
        }

    }

    /**
     * Rebuilds the last-seen strip. Called from onResume, so the strip also reflects products
     * viewed on screens opened from here.
     */
    private void loadCachedProducts(){
        // Entries are read as raw XML strings, each parsed the same way as a single product
        // response.
        ArrayList productOfLastSeens = mRoomDBHelper.getLastSeenProducts();

        ArrayList<Product2> lastSeenProducts = new ArrayList<>();
        if(productOfLastSeens!=null && productOfLastSeens.size()>0) {
            for (Object data_obj : productOfLastSeens) {
                // Each entry must be a String. Any other type throws ClassCastException.
                String xml_data = (String) data_obj;
                lastSeenProducts.add(parseProduct(getDocument(xml_data)));
            }
        }

        if(lastSeenProducts.size()>0){
            // The block gets an empty id and the localized title, and its header view is hidden,
            // so only the product row shows.
            ProductBlock productBlock  = new ProductBlock("",
                    getResources().getString(R.string.last_seen_products),
                    lastSeenProducts);
            binding.sliderInclude.header.setVisibility(View.GONE);
            binding.sliderInclude.setBlock(productBlock);
            binding.sliderInclude.setStyle(AppStyles.SLIDER);
            binding.sliderInclude.setNavigator(new BlockNavigator(HomeActivity.this)) ;
            binding.sliderInclude.recycler.setAdapter(new ProductListAdapter(HomeActivity.this,
                    productBlock.getProductList(),wishlistEnabled,productBlock.getTitle(),false));
            binding.sliderInclude.container.setVisibility(View.VISIBLE);
        }
        else {
            // With no cached products, the whole strip is hidden, not left empty.
            binding.sliderInclude.container.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a product document into a Product2, using the first product element. id_product, name,
     * quantity, price, reference, description and description_short must be present, because
     * item(0) is read without checking them. The other fields are set only when their tag exists.
     */
    private Product2 parseProduct(Document product) {
        // getElementsByTagName searches all descendants, so this takes the first product element
        // at any depth.
        Element element = (Element) product.getElementsByTagName("product").item(0);

        Product2 prod = new Product2(
                element.getElementsByTagName("id_product").item(0).getTextContent(),
                element.getElementsByTagName("name").item(0).getTextContent(),
                element.getElementsByTagName("quantity").item(0).getTextContent(),
                null,
                element.getElementsByTagName("image_link").getLength() > 0 ?
                        element.getElementsByTagName("image_link").item(0).getTextContent().trim() : "",
                element.getElementsByTagName("price").item(0).getTextContent(),
                null,
                element.getElementsByTagName("reference").item(0).getTextContent(),
                element.getElementsByTagName("description").item(0).getTextContent());//Provide description

        prod.setShortDescription(element.getElementsByTagName("description_short").item(0).getTextContent());  //Provide Short description
        // product_link is looked up on the whole document, while the other fields are read from
        // the product element.
        if (product.getElementsByTagName("product_link").getLength() > 0) {
            prod.setProductWebLink(product.getElementsByTagName("product_link").item(0).getTextContent());

        }
        if (element.getElementsByTagName("average_review").getLength() > 0)
            prod.setAverageRating(element.getElementsByTagName("average_review").item(0).getTextContent());
        // The discount is read only inside this check, so a reduction_amount is ignored unless
        // old_price is also present.
        if (element.getElementsByTagName("old_price").getLength() > 0) {
            prod.setOldPrice(element.getElementsByTagName("old_price").item(0).getTextContent());
            if (element.getElementsByTagName("reduction_amount").getLength() > 0)
                prod.setDiscount(element.getElementsByTagName("reduction_amount").item(0).getTextContent());
        }
        if (element.getElementsByTagName("price_pack").getLength() > 0)
            prod.setPricePack(element.getElementsByTagName("price_pack").item(0).getTextContent());

        if (element.getElementsByTagName("show_price").getLength() > 0)
            prod.setShowPrice(element.getElementsByTagName("show_price").item(0).getTextContent());

        if(element.getElementsByTagName("added_in_wishlist").getLength()>0)
            prod.setAddedInWishlist(element.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1"));

        // Availability comes from quantity. For example, "0" gives unavailable and "5" gives
        // available. A value that is not an integer throws NumberFormatException.
        prod.setAvailable(Integer.parseInt(prod.getQuantity()) > 0);
        return prod;
    }

    /**
     * The bottom bar is marked before initViews, which may load and apply a document at once.
     */
    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setBottomBarSelected(BottomBarItem.HOME);
        initViews();
    }

    /**
     * Callback for the home request. It turns the raw response into a document and applies it.
     */
    private void handleHomeResponse ( String response ) {
        Document document = getDocument(response);
        // A null document leaves the screen as it is, and only the refresh indicators are stopped.
        if (document != null) {
            // Guest checkout is allowed only when the value is exactly "1". The flag is stored
            // before the sections are built.
            String guest_checkout = getValueFromDocument(document, "guest_checkout");
            PrefsStore.setGuestEnabled(this, guest_checkout.equals("1"));
            applyHomeDocument(document);
        } else {
            binding.refreshLayout.setRefreshing(false);
            mainProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Prepares the screen, then shows the home content either from XML passed in the intent or by
     * requesting it from the server.
     */
    public void initViews () {
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        }
        // Inflates the home layout straight into the drawer's frame, with attachToRoot set to
        // true.
        binding= DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_home,frame,true);
        //Removing all notifications from Notification Bar.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Any failure while clearing notifications is printed and ignored, so it cannot stop the
        // screen from loading.
        try {
            if (notificationManager !=null)
                notificationManager.cancelAll();
         } catch (Exception e) {
            e.printStackTrace();
        }

        // Pull-to-refresh always fetches again from the server. It never reuses the intent XML.
        binding.refreshLayout.setOnRefreshListener(HomeActivity.this::loadHomeData);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Opening from a notification lowers the stored unread count by one, only when it is
            // above zero, so it never goes negative. The options menu is then redrawn.
            if (extras.containsKey("from_notification")) {
               final int unreadNotification = PrefsStore.getUnreadNotification(this);
                if (unreadNotification > 0) {
                    PrefsStore.setUnreadNotification(this, unreadNotification - 1);
                    invalidateOptionsMenu();
                }
            }
            String xmlCache = extras.getString(IntentKeys.XML_DATA);
            // The XML passed in the intent is used unless the intent also has a "Reload" key. If
            // that XML cannot be parsed, the code falls through to a network load.
            if (xmlCache != null && !extras.containsKey("Reload")) {
                Document xml = getDocument(xmlCache);
                if (xml != null) {
                    applyHomeDocument(xml);
                    // Returning here skips the network request, because the document is already on
                    // screen.
                    return;
                }
            }
            loadHomeData();
        } else loadHomeData();

    }

    @Override
    public void onBackPressed() {
        // Pending requests tagged with this class name are cancelled on every back press. A second
        // press within 2000 ms closes the screen. For example, presses at 10000 and 11500 give a
        // gap of 1500, so the screen finishes. Presses at 10000 and 12500 give a gap of 2500, so
        // the toast shows again and the time is reset.
        long t = System.currentTimeMillis();
        VolleySingleton.getInstance(this).getRequestQueue().cancelAll(getClass().getName());

        //Consecutive Back Press to exit Application
        if (t - lastBackPressTime > 2000) {
            lastBackPressTime = t;
            Toast.makeText(this, this.getResources().getString(R.string.back_exit), Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    /**
     * Closes any drawer left open, so returning to this screen shows the content.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mDrawerLayout.closeDrawers();
    }

    /**
     * Runs on every return to the screen: it marks Home again, redraws the options menu and
     * reloads the last-seen strip.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setBottomBarSelected(BottomBarItem.HOME);
        supportInvalidateOptionsMenu();
        loadCachedProducts();
    }

    /**
     * Cancels the requests sent under this class's tag, the same tag used by loadHomeData.
     */
    @Override
    protected void onStop() {
        super.onStop();
        RegistrationRequest.cancelAll(this,getClass().getName());
    }

    /**
     * Requests the home document. The class name is the request tag, and onStop and onBackPressed
     * cancel by that same tag. The response goes to handleHomeResponse.
     */
    public void loadHomeData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("width", String.valueOf(getScreenWidth()));
        new RegistrationRequest(this,getClass().getName())
                .setEndpoint(ApiEndpoints.HOME)
                .setParams(params)
                .setListener(response -> handleHomeResponse(response))
                .send();

    }

    /**
     * Binds the "mod_product_sliders" node to HomeActivity.
     * It provides various "Mod_product_slider" List.
     * Each "Mod_product_Slider"  contains:
     *      -Title
     *      -Link_rewrite
     *      -List of Products as Product Items.
     * @param document
     */
    public void showProductSliders ( Document document ) {
        // Only the first mod_product_sliders element is read. Each mod_product_slider needs a
        // title and a link_rewrite, and its rewrite becomes the block id.
        List<ProductBlock> blockList= new ArrayList<>();

        NodeList nodeList=document.getElementsByTagName("mod_product_sliders");
        if(nodeList.getLength()>0){
            Element parentItem=(Element)nodeList.item(0);
            // Tag lookups are descendant searches, so title and link_rewrite resolve to the first
            // such tag anywhere inside each slider.
            NodeList NLnodeList=parentItem.getElementsByTagName("mod_product_slider");
            if(NLnodeList.getLength()>0){
                ProductBlock currentBlock;
                Product2 tempProduct;
                /*
                Looping through each slider from root
                 */
                for(int i=0;i<NLnodeList.getLength();i++){
                    parentItem=(Element)NLnodeList.item(i);
                    String title=parentItem.getElementsByTagName("title").item(0).getTextContent();
                    String rewrite=parentItem.getElementsByTagName("link_rewrite").item(0).getTextContent();
                    List<Product2> pdts_list;
                    NodeList product_list=parentItem.getElementsByTagName("mod_product");
                    // A slider with no mod_product children adds no block. If every slider is
                    // dropped, the recycler is still shown, with an empty list.
                    if(product_list.getLength()>0){
                        pdts_list=new ArrayList<>();
                        for(int j=0;j<product_list.getLength();j++){
                            Element product=(Element) product_list.item(j);
                            tempProduct=new Product2(product.getElementsByTagName("id_product").item(0).getTextContent().trim(),   //id_product
                                    product.getElementsByTagName("name").item(0).getTextContent().trim(),   //Name
                                    null,   //quantity
                                    null,
                                    product.getElementsByTagName("image_link").getLength() > 0 ?
                                            product.getElementsByTagName("image_link").item(0).getTextContent().trim() : "",    //image_link
                                    product.getElementsByTagName("price").item(0).getTextContent().trim(),  //price
                                    product.getElementsByTagName("id_product_attribute").item(0).getTextContent().trim(),   //id_product_attribute
                                    null,
                                    null); //description
                            if(product.getElementsByTagName("show_price").getLength()>0)
                                tempProduct.setShowPrice(product.getElementsByTagName("show_price").item(0).getTextContent());
                            if(product.getElementsByTagName("added_in_wishlist").getLength() > 0)
                                tempProduct.setAddedInWishlist(product.getElementsByTagName("added_in_wishlist")
                                        .item(0).getTextContent().equals("1"));
                            pdts_list.add(tempProduct);
                        }
                        currentBlock=new ProductBlock(rewrite,title,pdts_list);
                        blockList.add(currentBlock);
                    }
                }
                // Sliders use the SLIDER style, while product blocks use BLOCK. Nested scrolling
                // is turned off because this list sits inside the page's scroll container.
                SectionAdapter adapter=new SectionAdapter(HomeActivity.this,blockList,wishlistEnabled, AppStyles.SLIDER);
                binding.firstRecycler.setAdapter(adapter);
                binding.firstRecycler.setNestedScrollingEnabled(false);
                binding.firstRecycler.setVisibility(View.VISIBLE);
            }
            else binding.firstRecycler.setVisibility(View.GONE);
        } else binding.firstRecycler.setVisibility(View.GONE);

    }

    /**
     * Builds the banner list from the first banners element. If that element is missing, or its
     * text is empty, the banner recycler is hidden.
     */
    public void showBanners ( Document document ) {

        List<SliderItem> banners=new ArrayList<>();
        NodeList nodeList = document.getElementsByTagName("banners");
        if(nodeList.getLength()>0) {
            Element parentItem = (Element) nodeList.item(0);
            // matches("") is true only when the whole text content is empty, so a banners element
            // with no text counts as having no banners.
            if (!parentItem.getTextContent().matches("")) {
                SliderItem banner;
                NodeList NLnodeList = parentItem.getElementsByTagName("banner");
                for (int i = 0; i < NLnodeList.getLength(); ++i) {
                    Element item = (Element) NLnodeList.item(i);
                    banner=new SliderItem(item.getElementsByTagName("image_link").item(0).getTextContent().trim(),
                            item.getElementsByTagName("page").item(0).getTextContent());
                    // The page type decides where the banner's link comes from. Category and
                    // product banners use id_page and an optional display name, and custom links
                    // use url. Any other type keeps only its image and page.
                    switch (banner.getType()){
                        case"category":
                            if(item.getElementsByTagName("id_page")!=null)
                                banner.setLink(item.getElementsByTagName("id_page").item(0).getTextContent());
                            if(item.getElementsByTagName("category_name").getLength()>0)
                                banner.setPage_name(item.getElementsByTagName("category_name").item(0).getTextContent());
                            break;
                        case"product":
                            if(item.getElementsByTagName("id_page")!=null)
                                banner.setLink(item.getElementsByTagName("id_page").item(0).getTextContent());
                            if(item.getElementsByTagName("product_name").getLength()>0)
                                banner.setPage_name(item.getElementsByTagName("product_name").item(0).getTextContent());
                            break;
                        // Both custom types take their link from the url tag.
                        case"custom_link":
                        case"custom_url":
                            banner.setLink(item.getElementsByTagName("url").item(0).getTextContent());
                            break;
                    }
                    banners.add(banner);
                }
                // The banner recycler is shown even when the banners element has text but no
                // banner children, and then the list is empty.
                BannerAdapter adapter=new BannerAdapter(HomeActivity.this,banners);
                binding.secondRecycler.setAdapter(adapter);
                binding.secondRecycler.setNestedScrollingEnabled(false);
                binding.secondRecycler.setVisibility(View.VISIBLE);
            }
            else binding.secondRecycler.setVisibility(View.GONE);
        }
        else binding.secondRecycler.setVisibility(View.GONE);
    }

    /**
     * Binds the "product_block" node to HomeActivity.
     * It provides various "block" List.
     * Each "block" contains:
     *         -title
     *         -id_product_block
     *         -Product List   (containing each Product as Item)
     *
     * @param document
     */

    public void showProductBlocks ( Document document ) {
        // Same shape as showProductSliders, but it reads the first product_block element. Each
        // block gives its id_product_block and title, and its product children become the items.
        List<ProductBlock> blockList= new ArrayList<>();
        NodeList nodeList=document.getElementsByTagName("product_block");
        if(nodeList.getLength()>0) {
            Element parentItem=(Element)nodeList.item(0);
            // block is matched at any depth under product_block.
            NodeList NLnodeList=parentItem.getElementsByTagName("block");
            if(NLnodeList.getLength()>0){
                /*
                Looping through each block from root
                 */
                ProductBlock currentBlock;
                for(int i=0;i<NLnodeList.getLength();i++){
                    parentItem=(Element)NLnodeList.item(i);
                    String title=parentItem.getElementsByTagName("title").item(0).getTextContent();
                    String id_block=parentItem.getElementsByTagName("id_product_block").item(0).getTextContent();
                    List<Product2> pdts_list;
                    NodeList product_list=parentItem.getElementsByTagName("product");
                    // Blocks without products are left out of the list.
                    if(product_list.getLength()>0){
                        pdts_list=new ArrayList<>();
                        Product2 tempProduct;
                        for(int j=0;j<product_list.getLength();j++){
                            Element product=(Element) product_list.item(j);
                            tempProduct=new Product2(product.getElementsByTagName("id_product").item(0).getTextContent().trim(),   //id_product
                                    product.getElementsByTagName("name").item(0).getTextContent().trim(),   //Name
                                    null,   //quantity
                                    null,
                                    product.getElementsByTagName("image_link").getLength() > 0 ?
                                            product.getElementsByTagName("image_link").item(0).getTextContent().trim() : "",    //image_link
                                    product.getElementsByTagName("price").item(0).getTextContent().trim(),  //price
                                    product.getElementsByTagName("id_product_attribute").item(0).getTextContent().trim(),   //id_product_attribute
                                    null,
                                    null); //description

                            // Like parseProduct, a discount and an old price are set only when
                            // old_price exists.
                            if (product.getElementsByTagName("old_price").getLength() > 0){
                                if (product.getElementsByTagName("reduction_amount").getLength() > 0)
                                    tempProduct.setDiscount(product.getElementsByTagName("reduction_amount").item(0).getTextContent());
                                tempProduct.setOldPrice(product.getElementsByTagName("old_price").item(0).getTextContent());
                            }
                            if (product.getElementsByTagName("show_price").getLength() > 0)
                                tempProduct.setShowPrice(product.getElementsByTagName("show_price").item(0).getTextContent());

                            if(product.getElementsByTagName("added_in_wishlist").getLength()>0)
                                tempProduct.setAddedInWishlist(product.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1"));
                            pdts_list.add(tempProduct);
                        }
                        //Adding List of Products and title to block
                        currentBlock=new ProductBlock(
                                id_block,
                                title,
                                pdts_list
                        );
                        //Adding each block to the parent list.
                        blockList.add(currentBlock);
                     }
                }
                // Sections here use the BLOCK style through ProductSectionAdapter.
                ProductSectionAdapter productSectionAdapter=new ProductSectionAdapter(HomeActivity.this,blockList,wishlistEnabled,AppStyles.BLOCK);
                binding.thirdRecycler.setAdapter(productSectionAdapter);
                binding.thirdRecycler.setNestedScrollingEnabled(false);
                binding.thirdRecycler.setVisibility(View.VISIBLE);
            }
            else binding.thirdRecycler.setVisibility(View.GONE);
        }
        else binding.thirdRecycler.setVisibility(View.GONE);

    }

    /**
     * Fills the horizontal category strip with every root_category under every menu_category.
     */
    public void showCategoryMenu ( Document document) {

        ArrayList<Category> array_list = new ArrayList<>();
        Category category;

        // Any exception while parsing or binding is printed and swallowed, and the strip keeps its
        // previous state.
        try{
            NodeList nlist = document.getElementsByTagName("menu_category");
            if (nlist.getLength() > 0) {
                for (int i = 0; i < nlist.getLength(); i++) {
                    Element root = (Element) nlist.item(i);
                    NodeList nRoot = root.getElementsByTagName("root_category");
                    // name and id_category are optional here: a missing one stays an empty string.
                    for (int l = 0; l < nRoot.getLength(); l++) {
                        category = new Category();
                        Element row = (Element) nRoot.item(l);
                        String name = "", code = "";
                        if (row.getElementsByTagName("name").getLength() > 0)
                            name = row.getElementsByTagName("name").item(0).getTextContent();
                        if (row.getElementsByTagName("id_category").getLength() > 0) {
                            code = row.getElementsByTagName("id_category").item(0).getTextContent();
                        }

                        if (row.getElementsByTagName("img_icon").getLength() > 0) {
                            category.setImage(row.getElementsByTagName("img_icon").item(0).getTextContent());
                        }
                        category.setCatCode(code);
                        category.setCatName(name);

                        // The flag marks categories that have a children element.
                        if (row.getElementsByTagName("children").getLength() > 0) {
                            category.setFlag(true);
                        }

                        // A category without an id_category gives an empty code and is skipped.
                        // Categories with no name are kept.
                        if (!category.getCatCode().isEmpty()) {
                            array_list.add(category);
                        }
                    }
                }
                // The adapter is replaced only when at least one menu_category exists.
                binding.fourthRecycler.setAdapter(new SimpleListAdapter(HomeActivity.this, array_list));
                // A short 96-pixel scroll in the reading direction. It is negative in
                // right-to-left layouts, so the strip moves the same way on screen in both
                // directions.
                int layoutDirection=getBaseContext().getResources().getConfiguration().getLayoutDirection();
                if(layoutDirection==View.LAYOUT_DIRECTION_RTL) binding.fourthRecycler.smoothScrollBy(-96,0);
                else binding.fourthRecycler.smoothScrollBy(96,0);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
    Slider for Home Activity
     */
    public void showSlider ( Document document ) {
        // The dots are cleared and the slides emptied first, so a refresh rebuilds the slider
        // instead of appending to it.
        binding.bottomLayout.removeAllViews();
        binding.setCurrentPage(getScreenWidth()/2);
        slides.clear();

        NodeList nodeList = document.getElementsByTagName("slider");
        // Slides are read only when the first slider element has non-empty text. All slider
        // elements are then scanned.
        if (nodeList.getLength() > 0 && !(nodeList.item(0).getTextContent().matches(""))) {
            Element parentItem;
            NodeList NLnodeList;
            SliderItem slide;
            for (int j = 0; j < nodeList.getLength(); j++) {
                parentItem = (Element) nodeList.item(j);
                NLnodeList = parentItem.getElementsByTagName("slide");
                for (int i = 0; i < NLnodeList.getLength(); i++) {
                    Element item = (Element) NLnodeList.item(i);
                    slide=new SliderItem(item.getElementsByTagName("image_link").item(0).getTextContent().trim(),
                            item.getElementsByTagName("page").item(0).getTextContent());
                    // Unlike banners, category and product slides must carry id_page and a name
                    // tag, because item(0) is read without a length check.
                    switch (slide.getType()){
                        case"category":
                            slide.setLink(item.getElementsByTagName("id_page").item(0).getTextContent());
                            slide.setPage_name(item.getElementsByTagName("category_name").item(0).getTextContent());
                            break;
                        case"product":
                            slide.setLink(item.getElementsByTagName("id_page").item(0).getTextContent());
                            slide.setPage_name(item.getElementsByTagName("product_name").item(0).getTextContent());
                            break;
                        case"custom_link":
                        case"custom_url":
                            slide.setLink(item.getElementsByTagName("url").item(0).getTextContent());
                            break;
                    }
                    slides.add(slide);
                }
            }
        }
        // With no slides, the whole slider area is hidden and no timer is started.
        if(slides.size()>0){
            BannerPagerAdapter bannerPagerAdapter=new BannerPagerAdapter(slides);
            // The dots must exist before the new PageChangeListener is built, because the listener
            // keeps this array.
            addDots(binding.bottomLayout);
            binding.viewPager.setAdapter(bannerPagerAdapter);
            binding.viewPager.setCurrentItem(0);
            // The first timer tick is posted to the UI thread, so it runs only after this method
            // has returned and pageListener has been replaced.
            startSlider(5,slides.size());
            // The previous listener is removed first. Otherwise the old listeners would keep
            // updating dot arrays that are no longer on screen.
            binding.viewPager.removeOnPageChangeListener(pageListener);
            pageListener = new PageChangeListener(dots);
            binding.viewPager.addOnPageChangeListener(pageListener);
            getScreenWidth();
            // Up to 3 pages on each side of the current page are kept alive.
            binding.viewPager.setOffscreenPageLimit(3);
            binding.viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.margin_x));
            binding.sliderRoot.setVisibility(View.VISIBLE);
        }
        else {
            binding.sliderRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Schedules automatic slide changes every given number of seconds, starting at once. For
     * example, 5 seconds gives a period of 5000 ms. size is the slide count the task uses to wrap.
     */
    public void startSlider(int seconds, int size){
        /*
        Start ViewPager Slides
        */
        sliderTask = new SliderTask(size);
        // A cancelled Timer cannot be scheduled again, so the old one is cancelled and purged and
        // a new one is created.
        if(sliderTimer!=null){
            sliderTimer.cancel();
            sliderTimer.purge();
        }
        sliderTimer = new Timer();
        sliderTimer.scheduleAtFixedRate(
                sliderTask, 0 , seconds*1000 );
    }

    /**
     * Applies a parsed home document. The order matters: the menu XML and the wishlist flag are
     * set before the drawer and the sections are built, and the loading indicators stop last.
     */
    public void applyHomeDocument( Document document) {
        // The menu_category and cms_tabs node XML is kept in static fields of AllowedModules.
        AllowedModules.menuXml = getXmlStringFromDocumentNode(document, "menu_category");
        AllowedModules.cmsTabsXml = getXmlStringFromDocumentNode(document, "cms_tabs");


        // The flag is true only when the node's text is exactly "1". If the node is missing, the
        // previous value stays.
        NodeList wish_node=document.getElementsByTagName("module_blockwishlist");
        if(wish_node.getLength()>0)
            wishlistEnabled=wish_node.item(0).getTextContent().equals("1");

        // The stored version flag is true only when is_ps17 is exactly "1".
        PrefsStore.setPrestashopVersion17(this, getValueFromDocument(document, "is_ps17").equals("1"));
        if (FeatureFlags.LANGUAGES_ENABLED) {
            saveLanguagesAndCurrencies(document);
        }
        // The sections are built in this order: drawer, slider, categories, banners, product
        // blocks and product sliders.
        setupDrawerContent();
        showSlider(document);
        showCategoryMenu(document);
        showBanners(document);
        showProductBlocks(document);
        showProductSliders(document);

        binding.refreshLayout.setRefreshing(false);
        binding.scrollContainer.setVisibility(View.VISIBLE);
        mainProgressBar.setVisibility(View.GONE);

    }

    /**
     * Replaces the static language and currency lists in AllowedModules with the ones in the
     * document. Every language needs name, id_lang and iso_code, and every currency needs name and
     * id_currency.
     */
    public void saveLanguagesAndCurrencies ( Document xml ) {
        List<Language> languageList = new ArrayList<>();
        HashMap<String, String> currencyList = new HashMap<>();
        NodeList nodeList = xml.getElementsByTagName("languages");
        if (nodeList.getLength() > 0) {
            Element parentItem;
            NodeList NLnodeList;
            for (int j = 0; j < nodeList.getLength(); j++) {
                parentItem = (Element) nodeList.item(j);
                NLnodeList = parentItem.getElementsByTagName("language");
                for (int i = 0; i < NLnodeList.getLength(); i++) {
                    Element item = (Element) NLnodeList.item(i);
                    String name = item.getElementsByTagName("name").item(0).getTextContent();
                    String id = item.getElementsByTagName("id_lang").item(0).getTextContent();
                    String code = item.getElementsByTagName("iso_code").item(0).getTextContent();
                    languageList.add(new Language(name, id, code));
                }
            }
        } else {
            // The default applies only when there is no languages element. A languages element
            // with no language children leaves the list empty.
            languageList.add(new Language("English", "1", "en"));
        }

        nodeList = xml.getElementsByTagName("currencies");
        if (nodeList.getLength() > 0) {
            Element parentItem;
            NodeList NLnodeList;
            for (int j = 0; j < nodeList.getLength(); j++) {
                parentItem = (Element) nodeList.item(j);
                NLnodeList = parentItem.getElementsByTagName("currency");
                for (int i = 0; i < NLnodeList.getLength(); i++) {
                    Element item = (Element) NLnodeList.item(i);
                    String name = item.getElementsByTagName("name").item(0).getTextContent();
                    String id = item.getElementsByTagName("id_currency").item(0).getTextContent();
                    // Currencies are keyed by name, so two currencies with the same name keep only
                    // the id read last.
                    currencyList.put(name, id);
                }
            }
        } else {
            // Used only when the document has no currencies element.
            currencyList.put("Dollar", "1");
        }

        AllowedModules.languages = languageList;
        AllowedModules.currencies = currencyList;
    }

    /**
     * Slider functionality for Banner Images.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        /**
         * Holds the list passed in by showSlider, so later changes to that list show up here.
         */
        private List slides;

        private LayoutInflater inflater;

        /**
         * The inflater comes from the activity, so pages inflate with its theme.
         */
        BannerPagerAdapter(List slides) {
            this.slides=slides;
            inflater = getLayoutInflater();
        }

        /**
         * Each page's key object is its root view, returned by instantiateItem.
         */
        @Override
        public boolean isViewFromObject ( View view, Object object ) {
            return view.equals(object);
        }

        /**
         * Each page inflates home_pager_banner, binds its SliderItem, and routes clicks through a
         * new LinkRouter.
         */
        @Override
        public Object instantiateItem ( ViewGroup container, int position ) {
            ProductImageBinding binding = (ProductImageBinding) DataBindingUtil.inflate(inflater, R.layout.home_pager_banner, container,false);
            binding.setProductImage((SliderItem) slides.get(position));
            binding.setClickListener(new LinkRouter(HomeActivity.this));
            // The page is inserted at index 0 of the container, and the same root view is returned
            // as the page key.
            container.addView(binding.getRoot(), 0);
            return binding.getRoot();
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object ) {
            container.removeView((View) object);
        }

        @Override
        public int getCount () {
            return slides.size();
        }

        /**
         * Returning null saves no pager state, and restoreState ignores anything it is given.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState ( Parcelable state, ClassLoader loader ) {
        }
    }

    /*
    Page Change Listener for Slider
     */

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last selected page, starting at 0. It changes only when onPageSelected is called.
         */
        private int currentPosition;
        ImageView[] dots;

        PageChangeListener(ImageView[] dots) {
            this.dots = dots;
        }


        @Override
        public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

        }

        @Override
        public void onPageScrollStateChanged( int state ) {
        }

        /**
         * Records the page and marks only its dot as active. For example, page 2 of 4 gives
         * inactive, inactive, active, inactive.
         */
        @Override
        public void onPageSelected( int position ) {
            currentPosition=position;
            for (int i = 0; i < dots.length; i++) {
                if (i == position)
                    dots[i].setBackgroundResource(R.drawable.active_dot);
                else
                    dots[i].setBackgroundResource(R.drawable.non_active_dot);
            }
        }
        /**
         * Read by SliderTask on the UI thread to choose the next page.
         */
        int getCurrentPosition() {
            return currentPosition;
        }
    }

    /**
     * Timer task that provides auto scrolling for the slider.
     */
    private class SliderTask extends TimerTask {

        /**
         * Page the current tick will select.
         */
        int currentIndex = 0;
        int slideCount=0;
        /**
         * slideCount is the slide count used for wrapping.
         */
        SliderTask(int count){
            slideCount=count;
            // Building the task sets the activity's start flag, so this task's first tick does not
            // move forward.
            setSliderStarted(HomeActivity.this, true);
        }
        /**
         * Runs on the timer thread, and the page change is posted to the UI thread because the
         * view pager can only be changed there.
         */
        @Override
        public void run(){
            runOnUiThread(new Runnable(){
                int position;
                public void run() {
                    // Normally the next page is the current one plus one.
                    position=pageListener.getCurrentPosition();
                    currentIndex = position+1;
                    // On the first tick only, the current page is kept and the flag is cleared.
                    if(isSliderStarted(HomeActivity.this)) {
                        currentIndex = position;
                        setSliderStarted(HomeActivity.this, false);
                    }
                    // The timer is cancelled only if the reported position is beyond slideCount.
                    if(position>slideCount)
                        sliderTimer.cancel();
                    else{
                        // Wraps from the last page to the first. For example, with 3 slides the
                        // pages go 0 (first tick), 1, 2, then back to 0.
                        if(position==slideCount-1)
                            binding.viewPager.setCurrentItem(0);
                        else
                            binding.viewPager.setCurrentItem(currentIndex);
                    }
                }
            });
        }
    }

    /**
     * Static accessor for the start flag of the given activity.
     */
    static boolean isSliderStarted(HomeActivity currentActivity){
        return currentActivity.sliderStarted;
    }

    /**
     * Static accessor for the given activity's current slider timer.
     */
    static Timer getSliderTimer(HomeActivity currentActivity){
        return currentActivity.sliderTimer;
    }

    /**
     * Static setter for the start flag. It is used by SliderTask to set the flag on creation and
     * clear it on the first tick.
     */
    static void setSliderStarted(HomeActivity currentActivity,boolean status){
        currentActivity.sliderStarted=status;
    }
}
