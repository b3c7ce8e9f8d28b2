/*
 * Drives the home screen and the screens it opens inside Robolectric, against a store that a fresh
 * Host starts before each test and that is stopped after it. Most tests reach home through
 * openHome, which runs the splash screen and waits for the home lists to fill. They then tap a
 * row, banner, drawer entry or toolbar item and check the intent the app started next, meaning its
 * target class and the extras it carries. Some tests go on to start that intent and read the new
 * screen's text through Host.describe, or search the request lines the store recorded. The helpers
 * withText and tap are package-private statics that work on any view root.
 */
package com.lorvilia.prestashop_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.CatalogActivity;
import com.lorvilia.prestashop_app.activity.HomeActivity;
import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.activity.SplashScreenActivity;
import com.lorvilia.prestashop_app.activity.SubCategoryActivity;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.PrefsStore;
import constants.IntentKeys;
import host.Host;
import icons.BadgeUtils;

/**
 * Each test gets a fresh Host, and with it a fresh store, and the Robolectric runner gives each
 * test its own application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // the whole side drawer fits on screen
public class HomeTest {
    /**
     * Created anew before every test. Its store's requests list holds one "METHOD /path?query"
     * line per call, and the assertions search it.
     */
    private Host host;

    @Before
    public void startStore() throws Exception {
        host = new Host();
        // Notifications need this runtime permission from Android 13 on, so it is granted to the
        // application before any screen starts.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stopStore() {
        // JUnit runs this after every test, including a failed one, so the store does not outlive
        // the test.
        host.store.stop();
    }

    /** Home as the launcher opens it. */
    private ActivityController<HomeActivity> openHome() {
        // Home is built from the intent the splash screen started, not from a bare intent, so any
        // extras that splash adds reach it.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, Host.nextStarted()).setup();
        // Home counts as open only once the third list has at least one child, that is, once its
        // data has been bound. Tests that read sections right after openHome rely on this wait.
        Host.waitUntil(() -> ((ViewGroup) home.get().findViewById(R.id.third_recycler)).getChildCount() > 0);
        return home;
    }

    /** The first visible text view showing exactly this text, or null. */
    static View withText(View root, String text) {
        java.util.List<TextView> found = Host.views(root, TextView.class, text);
        // Returning null instead of throwing lets callers use this inside Host.waitUntil
        // conditions such as withText(...) != null.
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps an entry of the home screen's side drawer. */
    private static void tapDrawer(Activity screen, String entry) {
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // A condition that already holds makes this a single pass through Host.waitUntil, between
        // opening the drawer and searching it for the entry.
        Host.waitUntil(() -> true);
        // The search covers only the navigation view, so an entry with the same text elsewhere on
        // screen is not picked up.
        tap(withText(screen.findViewById(R.id.nav_view), entry));
    }

    /** Clicks the view or its nearest clickable parent. */
    static void tap(View view) {
        // A matched TextView is often a label inside a clickable row. The loop climbs the parent
        // chain to the first clickable view so that the row's own click listener runs. The view
        // passed in must be clickable itself or have a clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        // performClick calls the click listener synchronously on the test thread.
        view.performClick();
    }

    @Test
    public void homeShowsStoreSectionsAndPullToRefreshReloads() throws Exception {
        HomeActivity home = openHome().get();
        String shown = Host.describe(home);
        // Section titles, a product name and two category names that the drawer test also uses are
        // all looked for in one text dump of the screen.
        for (String text : new String[]{"Clothes", "Accessories", "Popular products", "New products", "Best sellers", "Customizable mug"}) {
            assertTrue(text + " missing in " + shown, shown.contains(text));
        }
        // The bottom layout holds two children and the banner list three.
        // slidesAndBannersOpenWhatTheyPointAt taps those same three banners by position.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.bottom_layout)).getChildCount());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.second_recycler)).getChildCount());

        // The refresh layout is found as the parent of the scroll view rather than by an id of its
        // own.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.findViewById(R.id.nested_scroll_view).getParent();
        // A pull ends in the listener the screen set (the spinner's settle animation needs a drawn window).
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The refresh must reach the store as a home request, and the spinner must then be turned
        // off. The two are checked in separate waits because they happen at different times.
        assertTrue(Host.waitUntil(() -> host.store.requests.stream().anyMatch(r -> r.startsWith("GET /api/home?"))));
        assertTrue(Host.waitUntil(() -> !refresh.isRefreshing()));
    }

    @Test
    public void productOpenedOnProductPageShowsInLastSeenStrip() throws Exception {
        ActivityController<HomeActivity> home = openHome();
        // Used both as the text to tap and as the string whose occurrences on home are counted. It
        // holds no regex metacharacters, so split treats it literally.
        String name = "Hummingbird printed sweater";
        // Occurrences are counted by splitting with limit -1, which keeps trailing empty strings
        // so that a match at the very end still counts. Example: "a X b X".split("X", -1) gives
        // three parts, so the count is 2. Without the -1 the trailing empty part is dropped and
        // the count would be 1. Before any product is viewed the name shows once, in its section.
        assertEquals(1, Host.describe(home.get()).split(name, -1).length - 1);
        tap(withText(home.get().findViewById(R.id.third_recycler), name));
        // Tapping only records the started intent. Reading it here does not open the product
        // screen.
        Intent product = Host.nextStarted();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("2", product.getStringExtra(IntentKeys.PRODUCT_ID));
        // The product page is started for real and left to load, so the visit can later show up on
        // home.
        Activity page = Host.start(product);
        assertTrue(Host.waitUntil(() -> Host.describe(page).contains("Add to cart")));

        // The test relies on resume refreshing home. After that the name must show twice: in its
        // section and in the last-seen strip.
        home.pause().resume();
        assertTrue(Host.describe(home.get()), Host.waitUntil(() -> Host.describe(home.get()).split(name, -1).length - 1 == 2));
    }

    @Test
    public void withTheStoreDownTheLastAnswerShowsWithNotice() {
        // This first instance is built without the splash screen and fetches from the running
        // store. Once "Popular products" shows, the earlier answer is what the second instance has
        // to fall back on after the store stops.
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(Host.waitUntil(() -> withText(first.get().findViewById(R.id.third_recycler), "Popular products") != null));
        host.store.stop();

        // A second home built with the store stopped must still show the section, and must say so
        // in a toast with the cached-data notice string.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(Host.waitUntil(() -> withText(home.findViewById(R.id.third_recycler), "Popular products") != null));
        assertEquals(home.getString(app.base.StringRes.cachedDataNotice), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slidesAndBannersOpenWhatTheyPointAt() {
        HomeActivity home = openHome().get();
        // The slide pager is taken as the first child of the bottom layout's parent. Each page is
        // a nested group, and its innermost first child is tapped.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.bottom_layout).getParent()).getChildAt(0);
        java.util.Map<String, Intent> opened = new java.util.HashMap<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            tap(((ViewGroup) ((ViewGroup) pager.getChildAt(i)).getChildAt(0)).getChildAt(0));
            Intent next = Host.nextStarted();
            // Intents are keyed by short class name, which drops the app package and leaves names
            // such as ".activity.CatalogActivity". Two slides with the same target keep only the
            // last intent. The asserts below read one catalog slide and one product slide.
            opened.put(next.getComponent().getShortClassName(), next);
        }
        assertEquals("4", opened.get(".activity.CatalogActivity").getStringExtra(IntentKeys.EXTRA_CATEGORY_CODE));
        assertEquals("Hummingbird printed t-shirt", opened.get(".activity.ProductActivity").getStringExtra(IntentKeys.PRODUCT_NAME));

        RecyclerView banners = home.findViewById(R.id.second_recycler);
        // Banner positions lead to three kinds of target. Position 0 opens a product by id, 1
        // opens a catalog by category name, and 2 opens an outside link as an ACTION_VIEW intent
        // with the link as its data.
        tap(banners.getChildAt(0).findViewById(R.id.iv_image));
        Intent product = Host.nextStarted();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("5", product.getStringExtra(IntentKeys.PRODUCT_ID));
        tap(banners.getChildAt(1).findViewById(R.id.iv_image));
        Intent category = Host.nextStarted();
        assertEquals(CatalogActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Stationery", category.getStringExtra(IntentKeys.EXTRA_CATEGORY_NAME));
        tap(banners.getChildAt(2).findViewById(R.id.iv_image));
        Intent link = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://shop.example/about", link.getDataString());
    }

    @Test
    public void categoryStripAndViewAllOpenTheirLists() throws Exception {
        HomeActivity home = openHome().get();
        // A category in the strip opens SubCategoryActivity by id. "View all" under a product
        // block opens CatalogActivity, which then loads that block's products.
        tap(withText(home.findViewById(R.id.fourth_recycler), "Clothes"));
        Intent clothes = Host.nextStarted();
        assertEquals(SubCategoryActivity.class.getName(), clothes.getComponent().getClassName());
        assertEquals("3", clothes.getStringExtra(IntentKeys.EXTRA_CATEGORY_ID));

        tap(withText(home.findViewById(R.id.third_recycler), "View all"));
        Intent block = Host.nextStarted();
        assertEquals(CatalogActivity.class.getName(), block.getComponent().getClassName());
        Activity list = Host.start(block);
        // The block id reaches the catalog screen through the intent and is sent as
        // id_product_block. The list must then include a product from that block.
        assertTrue(Host.waitUntil(() -> host.store.requests.stream().anyMatch(r -> r.startsWith("GET /api/block_products?") && r.contains("id_product_block=1"))));
        assertTrue(Host.describe(list), Host.waitUntil(() -> Host.describe(list).contains("Hummingbird printed sweater")));
    }

    @Test
    public void drawerCategoryMenuOpensTheCategory() {
        HomeActivity home = openHome().get();
        // The drawer's menu is read from the NavigationView without opening the drawer.
        android.view.Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Modules that are not in this app keep their entries hidden.
        assertFalse(menu.findItem(R.id.agora).isVisible() || menu.findItem(R.id.seller_zone).isVisible());
        // A top-level category in the drawer opens SubCategoryActivity with its id, the same as
        // the category strip does.
        tapDrawer(home, "Accessories");
        Intent category = Host.nextStarted();
        assertEquals(SubCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("6", category.getStringExtra(IntentKeys.EXTRA_CATEGORY_ID));
    }

    @Test
    public void chosenLanguageAndCurrencyGoWithLaterRequests() throws Exception {
        // Choosing another language restarts the app from the splash screen instead of refreshing
        // home in place.
        tapDrawer(openHome().get(), "Français");
        Intent restart = Host.nextStarted();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        Host.start(restart);
        Intent home = Host.nextStarted();
        // This check does not wait: the config request is expected to be recorded by the time
        // splash has been started and its next intent read.
        assertTrue(host.store.requests.stream().anyMatch(r -> r.startsWith("GET /api/app_config?") && r.contains("id_lang=2")));

        // The currency is picked on the new home. After the next restart the config request must
        // carry both choices, which shows the language choice survived a second restart.
        tapDrawer(Host.start(home), "Euro");
        Host.start(Host.nextStarted());
        assertTrue(Host.waitUntil(() -> host.store.requests.stream().anyMatch(r -> r.startsWith("GET /api/app_config?") && r.contains("id_lang=2") && r.contains("id_currency=2"))));
    }

    @Test
    public void cmsPageAndContactFormFromTheDrawer() throws Exception {
        HomeActivity home = openHome().get();
        // The drawer's page entry opens a screen that loads its text from the store. The contact
        // entry opens a form.
        tapDrawer(home, "About Us");
        Activity about = Host.start(Host.nextStarted());
        assertTrue(Host.waitUntil(() -> Host.describe(about).contains("We sell clothes and accessories since 2020.")));

        tapDrawer(home, "Contact Us");
        Activity contact = Host.start(Host.nextStarted());
        ((TextView) contact.findViewById(R.id.contact_email)).setText("ann@example.com");
        ((TextView) contact.findViewById(R.id.contact_message)).setText("Where is my parcel?");
        // A message the store accepts closes the form. The store keeps each message as an array
        // whose element 1 is the message text.
        contact.findViewById(R.id.contact_send).performClick();
        assertTrue(Host.waitUntil(contact::isFinishing));
        assertEquals("Where is my parcel?", host.store.contactMessages.get(0)[1]);
    }

    @Test
    public void refusedContactMessageStaysOnTheFormWithTheStoresAnswer() throws Exception {
        tapDrawer(openHome().get(), "Contact Us");
        Activity contact = Host.start(Host.nextStarted());
        ((TextView) contact.findViewById(R.id.contact_email)).setText("not-an-address");
        ((TextView) contact.findViewById(R.id.contact_message)).setText("Hello");
        // The store refuses the address. The form must stay open and show the store's reply as a
        // toast, and no message is kept.
        contact.findViewById(R.id.contact_send).performClick();
        assertTrue(Host.waitUntil(() -> "Please give a valid email address and a message.".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(contact.isFinishing());
        assertTrue(host.store.contactMessages.isEmpty());
    }

    @Test
    public void pickingTheCurrentCurrencyChangesNothing() {
        HomeActivity home = openHome().get();
        // Dollar is the currency already in use, so choosing it must neither finish home nor start
        // any screen.
        tapDrawer(home, "Dollar");
        assertFalse(home.isFinishing());
        // getNextStartedActivity returns null when nothing has been started since the last read.
        assertEquals(null, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void accountShortcutsAndLogOut() throws Exception {
        // The login happens before home opens, so home and the profile screen both start in the
        // logged-in state.
        assertTrue(Host.logIn("pub@example.com", "123456789"));
        HomeActivity home = openHome().get();
        tap(home.findViewById(R.id.bottom_bar_account));
        Activity profile = Host.start(Host.nextStarted());
        Host.waitUntil(() -> withText(profile.getWindow().getDecorView(), "Addresses") != null);
        // entries and options are parallel arrays. Each profile entry must open
        // UserDetailsActivity with the matching int extra "option", for example "Credit slips"
        // with 6 and "My wishlists" with 0. The entry text is the assert message, so a failure
        // names the entry.
        String[] entries = {"Addresses", "Order history and details", "Credit slips", "Merchandise returns", "Vouchers", "My wishlists"};
        int[] options = {1, 2, 6, 5, 8, 0};
        for (int i = 0; i < entries.length; i++) {
            tap(withText(profile.getWindow().getDecorView(), entries[i]));
            Intent details = Host.nextStarted();
            assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals(entries[i], options[i], details.getIntExtra("option", -1));
        }

        // Reading and dropping every pending started intent empties the queue. The next read after
        // the log out then sees only what the log out started.
        while (org.robolectric.Shadows.shadowOf(profile.getApplication()).getNextStartedActivity() != null) {
            // screens started before the log out (the login's own home screen) are not its answer
        }
        tap(withText(profile.getWindow().getDecorView(), "Logout"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent after = Host.nextStarted();
        assertEquals(HomeActivity.class.getName(), after.getComponent().getClassName());
        // Logging out must both tell the store and clear the local logged-in flag read through
        // PrefsStore.
        assertTrue(host.store.requests.stream().anyMatch(r -> r.startsWith("GET /api/logout?")));
        assertFalse(PrefsStore.isLoggedIn(profile));
    }

    @Test
    public void searchSuggestionOpensTheProduct() {
        HomeActivity home = openHome().get();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The search view can only be read once the toolbar item has been expanded.
        toolbar.getMenu().findItem(R.id.action_search).expandActionView();
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing false sets the query without submitting it, so only the suggestion lookup runs.
        search.setQuery("note", false);
        AutoCompleteTextView box = search.findViewById(androidx.appcompat.R.id.search_src_text);
        assertTrue(Host.waitUntil(() -> box.getAdapter() != null && box.getAdapter().getCount() == 2));
        // The suggestion listener is called directly with position 1, the second of the two
        // suggestions. It gets no parent or view, so the product name and id it sends must come
        // from the suggestion data.
        box.getOnItemClickListener().onItemClick(null, null, 1, 1);
        Intent product = Host.nextStarted();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("Brown bear notebook", product.getStringExtra(IntentKeys.PRODUCT_NAME));
        assertEquals("6", product.getStringExtra(IntentKeys.PRODUCT_ID));
    }

    @Test
    public void cartIconCountsWhatWasAddedAndOpensTheCart() throws Exception {
        ActivityController<HomeActivity> home = openHome();
        tap(withText(home.get().findViewById(R.id.third_recycler), "Hummingbird printed sweater"));
        Activity product = Host.start(Host.nextStarted());
        assertTrue(Host.waitUntil(() -> Host.describe(product).contains("Add to cart")));
        // Moves the emulated clock on three seconds before the tap; the same step comes before
        // many taps in these tests.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(3));
        tap(withText(product.getWindow().getDecorView(), "Add to cart"));
        // The cart count is read from PrefsStore. Reaching 1 means the add request finished and
        // its result was stored.
        assertTrue(Host.waitUntil(() -> PrefsStore.getItemsCart(product) == 1));
        assertTrue(host.store.requests.stream().anyMatch(r -> r.startsWith("POST /api/add_product_to_cart")));

        // Resuming lets home read the new count. The badge is the layer with id ic_badge inside
        // the cart icon's LayerDrawable, and its getCount returns the number as text.
        home.pause().resume();
        Host.waitUntil(() -> true);
        MenuItem cart = ((Toolbar) home.get().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart);
        assertEquals("1", ((BadgeUtils.BadgeDrawable) ((LayerDrawable) cart.getIcon()).findDrawableByLayerId(R.id.ic_badge)).getCount());
        tap(home.get().findViewById(R.id.action_cart));
        assertEquals(CartActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
