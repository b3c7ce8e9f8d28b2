/*
 * Robolectric tests of the catalogue screens, run against a local store that a new Host starts for
 * each test and stops after it. The screens covered are category paging, search, sorting, filters,
 * the list and grid layouts, subcategories and the camera search hand-off. Each test builds an
 * intent with catalogOf or searchFor and starts it through Host.start. It then waits, with loaded
 * or Host.waitUntil, until the list reaches an expected row count. Finally it drives views found
 * by the recursive find helper and checks the rendered text from Host.describe and the request
 * strings the store recorded.
 */
package com.lorvilia.prestashop_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.RangeSlider;
import com.lorvilia.prestashop_app.activity.CameraSearchActivity;
import com.lorvilia.prestashop_app.activity.CatalogActivity;
import com.lorvilia.prestashop_app.activity.SubCategoryActivity;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.ProductBlock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.links.BlockNavigator;
import auth.NavigationIntents;
import constants.AppStyles;
import constants.IntentKeys;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    /**
     * Replaced before each test, so products added with addProduct and a value set in
     * unreadableEndpoint never carry over into the next test.
     */
    private Host host;

    @Before
    public void startStore() throws Exception {
        host = new Host();
    }

    @After
    public void stopStore() {
        // Runs whether the test passed or failed, so the next test's new Host starts with no store
        // still running.
        host.store.stop();
    }

    /**
     * Builds the intent the app itself uses to open a category. With the flag left unset the
     * screen is a catalogue list, while subcategoriesListChildrenAndOpenTheirCatalogue shows that
     * setFlag(true) makes it SubCategoryActivity instead.
     */
    private static Intent catalogOf(String id, String name) {
        Category category = new Category();
        category.setCatCode(id);
        category.setCatName(name);
        return NavigationIntents.createCatalogIntent(RuntimeEnvironment.getApplication(), category);
    }

    /** What the platform sends CatalogActivity (the searchable screen) when a query is submitted. */
    private static Intent searchFor(String query) {
        // setClass names CatalogActivity directly, so delivering the search needs no intent
        // resolution.
        return new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), CatalogActivity.class)
                .putExtra(SearchManager.QUERY, query);
    }

    /**
     * Category, search and home-block catalogues all show their rows in this one RecyclerView.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.catalog_list);
    }

    /** The catalogue of a category, once its first page is shown. */
    private static Activity loaded(Intent intent, int rows) throws Exception {
        Activity catalog = Host.start(intent);
        // Requires the count to equal rows exactly, so a screen with more or fewer rows fails, and
        // the message is the screen dump from Host.describe.
        assertTrue(Host.describe(catalog), Host.waitUntil(() -> list(catalog).getAdapter() != null && list(catalog).getAdapter().getItemCount() == rows));
        return catalog;
    }

    /** The first view of a type (or with a text) under a view. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // Searches depth-first, checking a parent before its children, and the first match wins.
        // With a text, the view must also start with that text, and the cast means type must then
        // be a TextView subtype; with a null text, any instance of type matches.
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().startsWith(text))) {
            return type.cast(view);
        }
        // The instanceof test is part of the loop condition, so a leaf view ends the search below
        // it without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a row: the view or the nearest parent that listens for clicks. */
    private static void tap(View view) {
        // Climbs to the first ancestor that has a click listener, because the text found inside a
        // row may not listen itself while its row container does.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Opens the catalogue's sort-and-filter button menu and picks an entry. */
    private static void menu(Activity catalog, String entry) {
        // Clicks the first FloatingActionButton in the window, which opens the menu as a popup
        // window; its ListView holds the entries.
        find(catalog.getWindow().getDecorView(), FloatingActionButton.class, null).performClick();
        ListView items = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class, null);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Compares the adapter item's toString with the entry exactly, so callers pass the
            // same string resource the menu shows.
            if (items.getAdapter().getItem(i).toString().equals(entry)) {
                items.performItemClick(null, i, 0);
            }
        }
        // The result is ignored; the always-true wait only serves as a pause before the caller
        // inspects the screen.
        Host.waitUntil(() -> true);
    }

    @Test
    public void categoryPagesTenAtATimeAsTheUserScrolls() throws Exception {
        // Category 4 already lists one product (cameraFindingGoesBackToSearch loads it with one
        // row). Twelve more make 13: a first page of 10 and a second page of 3.
        for (int i = 1; i <= 12; i++) {
            host.store.addProduct("4", "Men shirt " + i, 20 + i);
        }
        Activity catalog = Host.start(catalogOf("4", "Men"));
        RecyclerView list = list(catalog);
        assertTrue(Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        assertTrue(Host.describe(catalog), Host.describe(catalog).contains("Hummingbird printed t-shirt"));
        // Scrolling to the last of the ten shown rows makes the screen request page 2, and p=2
        // must show up among the store's requests.
        list.scrollToPosition(9);
        assertTrue(Host.waitUntil(() -> list.getAdapter().getItemCount() == 13));
        assertTrue(host.store.requests.stream().anyMatch(r -> r.contains("/api/product_list?") && r.contains("p=2")));
        // All 13 are shown: the end of the list asks for no further page.
        list.scrollToPosition(12);
        Host.waitUntil(() -> true);
        // A hidden loading bar after scrolling to row 12 is the sign that no third page was
        // requested.
        assertEquals(View.GONE, catalog.findViewById(R.id.catalog_loading_bar).getVisibility());
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyState() throws Exception {
        Activity results = Host.start(searchFor("umbrella"));
        assertTrue(Host.waitUntil(() -> Host.describe(results).contains(results.getString(R.string.catalog_title))));
        // With no match, the screen still shows its title, but its adapter stays null rather than
        // being set with zero rows.
        assertEquals(null, list(results).getAdapter());
    }

    @Test
    public void searchAndHomeBlockListTheirProducts() throws Exception {
        // Two products match "notebook", and the request goes to product_search with the query as
        // key.
        Activity results = loaded(searchFor("notebook"), 2);
        assertTrue(Host.describe(results).contains("Mountain fox notebook"));
        assertTrue(host.store.requests.stream().anyMatch(r -> r.contains("/api/product_search?") && r.contains("key=notebook")));

        // A home block opens the same catalogue screen: BlockNavigator starts it for block 2, and
        // Host.nextStarted hands over the intent so loaded can run it.
        new BlockNavigator(results).openCatalog(new ProductBlock("2", "New products", null), AppStyles.BLOCK);
        Activity block = loaded(Host.nextStarted(), 2);
        assertTrue(Host.describe(block), Host.describe(block).contains("Customizable mug"));
    }

    @Test
    public void sortChoiceReordersTheList() throws Exception {
        Activity catalog = loaded(catalogOf("6", "Accessories"), 4);
        // The regex pins the starting order: the notebook at US$12.90 comes straight before the
        // "Mug the best" row.
        assertTrue(Host.describe(catalog), Host.describe(catalog).matches(".*\\[Mountain fox notebook\\] \\[US\\$12.90\\] \\[Mug the best.*"));
        menu(catalog, catalog.getString(R.string.sort_text));
        // The sort entry opens a dialog, and the choice is found by its leading text.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "Price, high to low").performClick();
        assertTrue(Host.waitUntil(() -> host.store.requests.stream().anyMatch(r -> r.contains("orderby=price&orderway=desc"))));
        // Highest price first: the mug at 13.90, then a notebook at 12.90.
        assertTrue(Host.describe(catalog), Host.waitUntil(() -> Host.describe(catalog).matches(".*\\[Customizable mug\\] \\[US\\$13.90\\] \\[Mountain fox notebook\\].*")));
        // Makes product_list replies unparsable from here on, so the second sort runs through the
        // error path.
        host.store.unreadableEndpoint = "product_list"; // a reply that can't be read still ends the wait
        menu(catalog, catalog.getString(R.string.sort_text));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "Price, low to high").performClick();
        // A ProgressDialog must appear for the new sort, and the next wait passes only once it is
        // dismissed even though the reply failed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void checkedFilterValueNarrowsTheList() throws Exception {
        // Six lamps added under category 8 show up in category 6 along with its four own products,
        // which makes the ten rows loaded below.
        for (int i = 1; i <= 6; i++) {
            host.store.addProduct("8", "Lamp " + i, 30 + i);
        }
        // Ten rows fill the screen; the panel still opens where the user sees it.
        Activity catalog = loaded(catalogOf("6", "Accessories"), 10);
        menu(catalog, catalog.getString(R.string.filter));
        View panel = catalog.findViewById(R.id.frame_container);
        ListView groups = find(panel, ListView.class, null);
        // The groups list must have rows and be at least partly on screen before one of them is
        // clicked.
        assertTrue(Host.waitUntil(() -> groups.getChildCount() > 0 && groups.getGlobalVisibleRect(new Rect())));
        // Clicks the group at position 2, whose values, Ruled among them, load into the same panel
        // as check boxes.
        groups.performItemClick(null, 2, 0);
        assertTrue(Host.waitUntil(() -> find(panel, CheckBox.class, "Ruled") != null));
        find(panel, CheckBox.class, "Ruled").performClick();
        find(panel, TextView.class, "Apply").performClick();
        // The panel closes and the list, laid out again, shows the match.
        assertTrue(Host.describe(catalog), Host.waitUntil(() -> list(catalog).getAdapter().getItemCount() == 1 && list(catalog).getChildCount() == 1));
        assertTrue(Host.describe(catalog).contains("Mountain fox notebook"));
        // The checked value must be sent as selected_filters=papertype-ruled.
        assertTrue(host.store.requests.stream().anyMatch(r -> r.contains("selected_filters=papertype-ruled")));
    }

    @Test
    public void chosenPriceRangeNarrowsTheList() throws Exception {
        Activity catalog = loaded(catalogOf("3", "Clothes"), 2);
        menu(catalog, catalog.getString(R.string.filter));
        View panel = catalog.findViewById(R.id.frame_container);
        ListView groups = find(panel, ListView.class, null);
        groups.performItemClick(null, groups.getCount() - 1, 0); // Price
        assertTrue(Host.waitUntil(() -> find(panel, RangeSlider.class, null) != null));
        // Moving the thumbs to 30 and 36 updates the panel's label at once, before Apply. Only one
        // of the two Clothes products falls in that range.
        find(panel, RangeSlider.class, null).setValues(30f, 36f);
        assertTrue(find(panel, TextView.class, "usd 30.0-36.0") != null);
        find(panel, TextView.class, "Apply").performClick();
        assertTrue(Host.describe(catalog), Host.waitUntil(() -> list(catalog).getAdapter().getItemCount() == 1));
        assertTrue(Host.describe(catalog).contains("Hummingbird printed sweater"));
    }

    @Test
    public void layoutEntrySwitchesBetweenListAndGrid() throws Exception {
        Activity catalog = loaded(catalogOf("6", "Accessories"), 4);
        // The catalogue starts with a layout manager that is not a grid.
        assertFalse(list(catalog).getLayoutManager() instanceof GridLayoutManager);
        // The entry labelled R.string.list_view switches to a GridLayoutManager, and the entry
        // labelled R.string.grid_view_text switches back. The wait for children lets the grid lay
        // out rows before its text is checked.
        menu(catalog, catalog.getString(R.string.list_view));
        Host.waitUntil(() -> list(catalog).getChildCount() > 0);
        assertTrue(list(catalog).getLayoutManager() instanceof GridLayoutManager);
        assertTrue(Host.describe(catalog).contains("Mountain fox notebook"));
        menu(catalog, catalog.getString(R.string.grid_view_text));
        assertFalse(list(catalog).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void subcategoriesListChildrenAndOpenTheirCatalogue() throws Exception {
        Category clothes = new Category();
        clothes.setCatCode("3");
        clothes.setCatName("Clothes");
        // The flag makes createCatalogIntent target SubCategoryActivity, as the next assertion
        // checks.
        clothes.setFlag(true);
        Intent intent = NavigationIntents.createCatalogIntent(RuntimeEnvironment.getApplication(), clothes);
        assertEquals(SubCategoryActivity.class.getName(), intent.getComponent().getClassName());
        Activity sub = Host.start(intent);
        assertTrue(Host.waitUntil(() -> Host.describe(sub).contains("Women")));
        // The first row stands for the whole category.
        assertNotNull(find(sub.findViewById(R.id.recycler), TextView.class, "All Clothes"));
        // Tapping a child category opens its catalogue, and Men shows one product.
        tap(find(sub.findViewById(R.id.recycler), TextView.class, "Men"));
        Activity catalog = loaded(Host.nextStarted(), 1);
        assertTrue(Host.describe(catalog).contains("Hummingbird printed t-shirt"));
    }

    @Test
    public void cameraFindingGoesBackToSearch() throws Exception {
        Activity catalog = loaded(catalogOf("4", "Men"), 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera button lives inside the expanded search action view, so the search item is
        // expanded and the test waits until the button exists.
        find(catalog.getWindow().getDecorView(), Toolbar.class, null).getMenu().findItem(R.id.action_search).expandActionView();
        Host.waitUntil(() -> catalog.findViewById(R.id.action_pick_camera) != null);
        // The button opens an AlertDialog, and its first item starts CameraSearchActivity for a
        // result.
        catalog.findViewById(R.id.action_pick_camera).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent started = Host.nextStarted();
        assertEquals(CameraSearchActivity.class.getName(), started.getComponent().getClassName());
        Activity camera = Host.start(started);
        SparseArray<TextBlock> seen = new SparseArray<>();
        seen.put(0, new TextBlock("notebook"));
        // Hands the camera screen a map holding one recognised text block under key 0.
        CameraSource.current.show(seen);
        assertTrue(Host.waitUntil(() -> Host.describe(camera).contains("notebook")));
        tap(find(camera.findViewById(R.id.search_results), TextView.class, "notebook"));
        // Tapping a found word finishes the camera screen with that word under
        // IntentKeys.SEARCH_QUERY.
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals("notebook", result.getStringExtra(IntentKeys.SEARCH_QUERY));
        // Delivers the camera result to the catalogue by hand, and the catalogue then puts the
        // word into the toolbar's SearchView.
        shadowOf(catalog).receiveResult(started, Activity.RESULT_OK, result);
        assertEquals("notebook", find(catalog.getWindow().getDecorView(), SearchView.class, null).getQuery().toString());
    }
}
