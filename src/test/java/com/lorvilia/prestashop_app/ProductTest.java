/*
 * Drives the product screen under Robolectric against a local store, which Host starts before each
 * test and stops after. Each test checks what the screen shows, what it starts and what the store
 * receives. Tests open the screen through open, which waits until the scroll view is visible, then
 * tap shown texts through click. click finds the view that answers the tap with find, advances the
 * clock and drains the main looper. Results are read from Host.describe, the store's recorded
 * carts, wishlists, reviews and customizations, PrefsStore, and Robolectric shadows of toasts,
 * dialogs and started activities; quantityTiersArePricedFromTheMainPrice alone checks the price
 * model with no screen.
 */
package com.lorvilia.prestashop_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.activity.ViewImageFullScreenActivity;
import com.lorvilia.prestashop_app.model.Product2;
import com.lorvilia.prestashop_app.model.SpecificPrice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.util.PrefsStore;
import constants.IntentKeys;
import host.Host;
import icons.BadgeUtils;
import widget.ZoomImageView;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    /**
     * Recreated for every test in startStore, so no test sees another's carts, reviews or recorded
     * requests.
     */
    private Host host;
    /**
     * Used to build intents and to read the string resources that assertions compare against.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startStore() throws Exception {
        host = new Host();
    }

    @After
    public void stopStore() {
        // Stops the store Host started, once per test, after the test ends.
        host.store.stop();
    }

    /** Opens a product with the extras the app's own openers put (WishlistHandler.openProduct). */
    private ProductActivity open(String id, String name, Product2... list) throws Exception {
        Intent intent = new Intent(app, ProductActivity.class).putExtra(IntentKeys.PRODUCT_ID, id).putExtra(IntentKeys.PRODUCT_NAME, name);
        // Without products the page gets no "productList" extra at all, which is what
        // nextAndPreviousOpenTheNeighbours contrasts with.
        if (list.length > 0) {
            intent.putParcelableArrayListExtra("productList", new ArrayList<>(java.util.Arrays.asList(list)));
        }
        ProductActivity page = (ProductActivity) Host.start(intent);
        // A visible scroll view is taken as the sign that the details loaded; a failed load would
        // fail here, so showsProductDetails opens its failing page without this helper.
        assertTrue(Host.waitUntil(() -> page.binding.scrollView.getVisibility() == View.VISIBLE));
        return page;
    }

    /**
     * Where a tap on the first shown text that answers taps lands: its view or the nearest parent
     * that listens (listener null). Given a listener, that is returned for any shown text.
     */
    private static View find(View view, String text, View listener) {
        // A hidden view and all its children are skipped, so text inside a gone tab or section
        // never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A view with its own listener becomes the target for its subtree; otherwise the nearest
        // listening ancestor is carried down, so "Save" inside a clickable layout returns that
        // layout.
        listener = view.hasOnClickListeners() ? view : listener;
        // Text under no listener is passed over and the search goes on; contentEquals compares the
        // characters, so styled text still matches a plain string.
        if (listener != null && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return listener;
        }
        // Depth-first in child order, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, listener);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void click(Activity page, String text) {
        // Searches only the activity's own window; dialogs have their own windows, so tests pass a
        // dialog's decor view to the other overload.
        click(page.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        View view = find(root, text, null);
        assertNotNull(text + " not shown", view);
        // Each tap happens at least three seconds after the one before, however quickly the test
        // issues them.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        view.performClick();
        // Running the main looper's queued work makes the tap's toasts, dialogs and started
        // activities visible at once; replies from the store are still awaited with
        // Host.waitUntil.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void showsProductDetails() throws Exception {
        // The page should show the name, two prices and the in-stock label.
        String shown = Host.describe(open("1", "Hummingbird printed t-shirt"));
        assertTrue(shown, shown.contains("[Hummingbird printed t-shirt]") && shown.contains("[US$23.90]") && shown.contains("[US$29.90]") && shown.contains("[In stock]"));
        String none = Host.describe(open("6", "Brown bear notebook")); // no stock, and the store sells none without
        assertTrue(none, none.contains("[Out of stock]") && !none.contains("[Add to cart]") && !none.contains("[Buy now]"));
        host.store.unreadableEndpoint = "product_details"; // a reply that can't be read ends the wait with an error
        // Started directly instead of through open, because the scroll view never becomes visible
        // when loading fails; the progress bar going away ends the wait instead.
        ProductActivity failed = (ProductActivity) Host.start(new Intent(app, ProductActivity.class).putExtra(IntentKeys.PRODUCT_ID, "2").putExtra(IntentKeys.PRODUCT_NAME, "Hummingbird printed sweater"));
        assertTrue(Host.waitUntil(() -> failed.binding.progressBar.getVisibility() == View.GONE));
        // The failure surfaces as the error_occured toast.
        assertEquals(app.getString(R.string.error_occured), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quantityTiersArePricedFromTheMainPrice() {
        Product2 tiers = new Product2("1", "Mug", "10", null, null, "US$20", null, null, null);
        tiers.setMainPrice("US$20");
        tiers.setSpecificPrice(java.util.Arrays.asList(new SpecificPrice("3", "5"), new SpecificPrice("5", "8")));
        // Only quantities in this list have tiers; setting 3 and then 5 leaves the tier for 5 in
        // effect.
        tiers.setSpecificPriceQuantityList(java.util.Arrays.asList("3", "5"));
        tiers.setQty("3");
        tiers.setQty("5");
        // The main US$20 less the 8 that the second tier carries gives the expected US$12.0; the
        // old price keeps the main price.
        assertEquals("US$12.0", tiers.getPrice());
        assertEquals("US$20", tiers.getOldPrice());
        Product2 single = new Product2("1", "Mug", "10", null, null, "US$20", null, null, null);
        single.setMainPrice("US$20");
        single.setSpecificPrice(java.util.Arrays.asList(new SpecificPrice("3", "5")));
        single.setQty("3");
        // The single product has no quantity list set; with quantity 2 the price stays at the main
        // US$20 and the old price reads "0".
        single.setQty("2");
        assertEquals("US$20", single.getPrice());
        assertEquals("0", single.getOldPrice());
    }

    @Test
    public void choosingAttributesSelectsTheirCombination() throws Exception {
        ProductActivity page = open("1", "Hummingbird printed t-shirt");
        page.binding.contentLayout.findViewWithTag("3").performClick(); // size L
        page.binding.contentLayout.findViewWithTag("11").performClick(); // colour black
        // The combination's price arrives from the store later, so the page is polled for it
        // before asserting.
        Host.waitUntil(() -> Host.describe(page).contains("[US$25.90]"));
        // The tags tapped, 3 then 11, appear as group:value pairs joined by a comma.
        assertEquals("1:3,2:11", page.selectedCombinationCode);
        assertTrue(Host.describe(page), Host.describe(page).contains("[US$25.90]") && Host.describe(page).contains("[Out of stock]"));
    }

    @Test
    public void imageOpensFullScreenAtItsPosition() throws Exception {
        ProductActivity page = open("1", "Hummingbird printed t-shirt");
        ViewPager pager = page.binding.viewPager;
        // Taps the image on the pager's second child; the viewer should open on that same index
        // with both images in its adapter.
        pager.getChildAt(1).findViewById(R.id.single_view_image).performClick();
        // Host.nextStarted gives the intent the tap launched, and Host.start runs it as an
        // activity.
        Activity full = Host.start(Host.nextStarted());
        ViewPager fullPager = full.findViewById(R.id.pager);
        assertTrue(full instanceof ViewImageFullScreenActivity);
        assertEquals(2, fullPager.getAdapter().getCount());
        assertEquals(1, fullPager.getCurrentItem());
        assertTrue(fullPager.getChildAt(0) instanceof ZoomImageView);
    }

    @Test
    public void descriptionShowsTheProductText() throws Exception {
        ProductActivity page = open("1", "Hummingbird printed t-shirt");
        // The description tab loads its HTML into a WebView with a base URL, so the shadow's last
        // such call holds the text.
        click(page, "Description");
        WebView web = page.findViewById(R.id.description_layout).findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("the hummingbird evokes curiosity"));
    }

    @Test
    public void specificationsListTheFeatures() throws Exception {
        ProductActivity page = open("1", "Hummingbird printed t-shirt");
        click(page, "Specifications");
        String shown = Host.describe(page);
        // In describe's output each feature's name is directly followed by its value.
        assertTrue(shown, shown.contains("[Composition] [Cotton]") && shown.contains("[Property] [Short sleeves]"));
    }

    @Test
    public void reviewsListTheProductReviews() throws Exception {
        ProductActivity page = open("1", "Hummingbird printed t-shirt");
        click(page, "Reviews");
        String shown = Host.describe(page);
        assertTrue(shown, shown.contains("Lovely") && shown.contains("Soft and fits well."));
    }

    @Test
    public void writingAReviewNeedsLoginAndReachesTheStore() throws Exception {
        ProductActivity page = open("4", "Mug the best is yet to come");
        click(page, "Write a review");
        // While logged out, the tap only shows the need-to-log-in toast.
        assertEquals(app.getString(R.string.cat_need_to_be_logged_in), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.logIn("pub@example.com", "123456789"));
        // Empties the queue of started activities, so the intent read after saving comes from the
        // review flow.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(page, "Write a review");
        // The review form is a dialog, reached as the latest one shown.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Saving the empty form must show both validation prompts.
        click(sheet, "Save");
        // The sheet is passed as listener so plain, non-clickable prompt texts still match.
        assertTrue(Host.describe(page), find(sheet, app.getString(R.string.cat_title_validation_prompt), sheet) != null
                && find(sheet, app.getString(R.string.cat_comment_validation_prompt), sheet) != null);
        ((RatingBar) sheet.findViewById(R.id.rating_bar)).setRating(4); // the form's ids are the binding's own
        ((EditText) sheet.findViewById(R.id.scroll_view)).setText("Great mug");
        ((EditText) sheet.findViewById(R.id.review_image)).setText("Holds a lot of tea.");
        click(sheet, "Save");
        // The store keeps the existing review first and appends the new one, its rating of 4
        // reported as 4.0.
        assertTrue(Host.waitUntil(() -> host.store.reviewsOf("4").equals("4 Nice mug: Good size.; 4.0 Great mug: Holds a lot of tea.")));
        // Saving a review starts the product page again for the same product.
        Intent reopened = Host.nextStarted();
        assertEquals("4", reopened.getStringExtra(IntentKeys.PRODUCT_ID));
    }

    @Test
    public void storeRefusalBeyondTheStockIsShown() throws Exception {
        ProductActivity page = open("4", "Mug the best is yet to come"); // 40 in stock
        // One more than the 40 in stock, so the store must refuse the add.
        page.binding.quantityEdit.setText("41");
        click(page, "Add to cart");
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog); // the answer's, not the progress one
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog shows the refusal message the store returned.
        assertNotNull(find(dialog, "There are not enough products in stock.", dialog));
        // Since the store refused, the app's stored cart count stays at 0.
        assertEquals(0, PrefsStore.getItemsCart(page));
    }

    @Test
    public void addToCartFillsTheStoreCartAndBuyNowOpensIt() throws Exception {
        ProductActivity page = open("1", "Hummingbird printed t-shirt"); // its default combination is 1
        click(page, "Add to cart");
        // The add goes through the store, so the stored cart count is polled until it reaches 1.
        assertTrue(Host.waitUntil(() -> PrefsStore.getItemsCart(page) == 1));
        // The store's cart holds product 1 with combination 1, quantity 1 and no rules.
        assertEquals("1:1 x1 rules=[]", host.store.cartContent(String.valueOf(PrefsStore.getCartId(page))));
        // The toolbar's cart icon is a layer drawable whose badge layer carries the count.
        LayerDrawable cartIcon = (LayerDrawable) ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart).getIcon();
        assertEquals("1", ((BadgeUtils.BadgeDrawable) cartIcon.findDrawableByLayerId(R.id.ic_badge)).getCount());
        // Buy now opens the cart screen and adds one more, so the store's quantity becomes 2.
        click(page, "Buy now");
        assertEquals(CartActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("1:1 x2 rules=[]", host.store.cartContent(String.valueOf(PrefsStore.getCartId(page))));
    }

    @Test
    public void customizationUploadsTextAndPictureBeforeTheCartTakesIt() throws Exception {
        ProductActivity page = open("5", "Customizable mug");
        click(page, "Add to cart");
        // A customizable product refuses the add with a toast until a customization exists.
        assertEquals("please add customisation", ShadowToast.getTextOfLatestToast());
        click(page, "Customize");
        // The form sits in the info layout; its text fields are tagged with their field ids.
        View form = page.findViewById(R.id.info_layout);
        ((EditText) form.findViewById(R.id.text_fields_container).findViewWithTag(1)).setText("Happy birthday");
        // Granting the image permission first lets the pick button go straight to the gallery
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(page, app.getString(R.string.pick_image));
        // The picked entry's path resolves to this three-byte file.
        File picture = File.createTempFile("mug", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Uri picked = Uri.parse("content://gallery/images/7"); // a gallery's entry; its DATA column is the file
        // moveToFirst always succeeds and every column read returns the file's path, so the
        // gallery URI resolves to that file.
        shadowOf(app.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public int getCount() { return 1; }
            @Override public void registerContentObserver(android.database.ContentObserver observer) { }
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndexOrThrow(String column) { return 0; }
            @Override public String getString(int column) { return picture.getPath(); }
            @Override public void close() { }
        });
        // Delivers the gallery's result to the request the pick button made, as if the user chose
        // that entry.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Update sends the customization, and the store creates a cart for it, so a non-zero cart
        // id is awaited.
        click(page, app.getString(R.string.update));
        assertTrue(Host.waitUntil(() -> PrefsStore.getCartId(page) != 0));
        String cart = String.valueOf(PrefsStore.getCartId(page));
        // Field 1 keeps the typed text and field 2 becomes a URL to an uploaded png.
        assertTrue(host.store.customizationsOf(cart), host.store.customizationsOf(cart).matches("\\{textField1=Happy birthday, file2=http\\S+/img/upload\\d+\\.png}"));
        click(page, "Add to cart");
        // Once customized, the add succeeds with combination 0 and quantity 1.
        assertTrue(Host.waitUntil(() -> host.store.cartContent(cart).equals("5:0 x1 rules=[]")));
    }

    @Test
    public void customizationTextWithAccentsReachesTheStoreIntact() throws Exception {
        ProductActivity page = open("5", "Customizable mug");
        click(page, "Customize");
        ((EditText) page.findViewById(R.id.text_fields_container).findViewWithTag(1)).setText("Joyeux anniversaire Zoé");
        // The accented text must reach the store unchanged, é included.
        click(page, app.getString(R.string.update));
        assertTrue(Host.waitUntil(() -> PrefsStore.getCartId(page) != 0));
        assertEquals("{textField1=Joyeux anniversaire Zoé}", host.store.customizationsOf(String.valueOf(PrefsStore.getCartId(page))));
    }

    @Test
    public void pageOpenedBeforeACustomizableOneStillAddsToCart() throws Exception {
        ProductActivity sweater = open("2", "Hummingbird printed sweater");
        // Opening a customizable product afterwards must not make the earlier sweater page ask for
        // customization.
        open("5", "Customizable mug");
        click(sweater, "Add to cart");
        assertTrue(Host.waitUntil(() -> PrefsStore.getCartId(sweater) != 0));
        // The sweater adds with its own combination 4 and quantity 1.
        assertEquals("2:4 x1 rules=[]", host.store.cartContent(String.valueOf(PrefsStore.getCartId(sweater))));
    }

    @Test
    public void wishlistButtonNeedsLoginAndAddsTheProduct() throws Exception {
        ProductActivity page = open("4", "Mug the best is yet to come");
        // The secondary fab is the wishlist button; logged out it only shows the login toast.
        page.binding.secondaryFab.performClick();
        assertEquals(app.getString(R.string.cat_need_to_be_logged_in), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.logIn("pub@example.com", "123456789"));
        page.binding.secondaryFab.performClick();
        // After login the store's wishlist "1" lists product 4 with combination 0.
        assertTrue(Host.waitUntil(() -> host.store.wishlistContent("1").contains("4:0")));
    }

    @Test
    public void shareSendsTheProductLink() throws Exception {
        ProductActivity page = open("4", "Mug the best is yet to come");
        // Moves the clock on as click does, since this tap bypasses click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        page.binding.fab.performClick();
        // Sharing goes through a chooser that wraps the ACTION_SEND intent.
        Intent chooser = Host.nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared link is the store's base URL with "/api/" replaced by "/product/4".
        assertEquals(host.store.baseUrl().replace("/api/", "/product/4"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nextAndPreviousOpenTheNeighbours() throws Exception {
        Product2[] list = {new Product2("3", "Mountain fox notebook", null, null, null, null, null, null, null),
                new Product2("4", "Mug the best is yet to come", null, null, null, null, null, null, null),
                new Product2("5", "Customizable mug", null, null, null, null, null, null, null)};
        // Product 4 sits between 3 and 5 in the list, so both neighbours exist.
        ProductActivity page = open("4", "Mug the best is yet to come", list);
        assertTrue(page.binding.backButton.getVisibility() == View.VISIBLE && page.binding.menuButton.getVisibility() == View.VISIBLE);
        // The back button opens product 5 and the menu button opens product 3.
        page.binding.backButton.performClick();
        assertEquals("5", Host.nextStarted().getStringExtra(IntentKeys.PRODUCT_ID));
        page.binding.menuButton.performClick();
        assertEquals("3", Host.nextStarted().getStringExtra(IntentKeys.PRODUCT_ID));
    }

    @Test
    public void attachmentDownloadsFromTheStore() throws Exception {
        ProductActivity page = open("1", "Hummingbird printed t-shirt");
        // The attachments tab lists each file by name; tapping one starts its download.
        click(page, "Attachments");
        click(page, "Size guide");
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        assertNull(shadowOf(page).getLastRequestedPermission()); // Android 13 on: no storage permission to ask
        // Exactly one download is queued through the platform DownloadManager.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Uri uri = shadowOf(shadowOf(downloads).getRequest(0)).getUri();
        // The request goes to the store's download_attachment endpoint with id_attachment 1.
        assertTrue(uri.toString(), uri.toString().startsWith(host.store.baseUrl() + "download_attachment?") && "1".equals(uri.getQueryParameter("id_attachment")));
    }

    @Test
    public void accessoryOpensThatProduct() throws Exception {
        ProductActivity page = open("4", "Mug the best is yet to come");
        // Product 4's accessory is shown by name, and tapping it opens a new product page for
        // product 5.
        click(page, "Customizable mug");
        Intent next = Host.nextStarted();
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra(IntentKeys.PRODUCT_ID));
    }
}
