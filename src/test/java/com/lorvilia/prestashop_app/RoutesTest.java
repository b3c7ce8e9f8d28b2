package com.lorvilia.prestashop_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lorvilia.prestashop_app.activity.LoginSignUpActivity;
import com.lorvilia.prestashop_app.activity.OrderDetailsActivity;
import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.activity.SplashScreenActivity;
import com.lorvilia.prestashop_app.activity.SubCategoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.adapter.BannerAdapter;
import host.Host;

/**
 * The routes between screens whose two ends name a value under different keys (issue 3): each
 * test opens the target the way the app does and checks that the target got the value.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
    private Host host;

    @Before
    public void startStore() throws Exception {
        host = new Host();
        // Granted, so the drawer screens don't ask for it (the platform's request is no screen of the app).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stopStore() {
        host.store.stop();
    }

    /** The app from its launcher: the splash, then the home screen it opens. */
    private static Activity home() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        return Host.start(Host.nextStarted());
    }

    /** The store was asked for an endpoint with a parameter of that value. */
    private boolean asked(String endpoint, String param, String value) {
        return Host.waitUntil(() -> host.store.requests.stream()
                .anyMatch(r -> r.contains("/api/" + endpoint + "?") && r.matches(".*[?&]" + param + "=" + value + "(&.*)?")));
    }

    /** The intent opens the product page, and the page loads that product. */
    private void assertOpensProduct(Intent intent, String productId) throws Exception {
        assertEquals(ProductActivity.class.getName(), intent.getComponent().getClassName());
        Host.start(intent);
        assertTrue("product " + productId + " not loaded", asked("product_details", "id_product", productId));
    }

    /** Taps the drawer entry with that title in the drawer's sub-menu of that id. */
    private static void tapDrawer(Activity activity, int subMenuId, String title) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(subMenuId).getSubMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.contentEquals(item.getTitle())) {
                ((MenuItemImpl) item).invoke();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    @Test
    public void productRoutesReachProductPageWithItsId() throws Exception {
        // A push tapped while the app is closed: the splash routes it (EXTRA_PRODUCT_ID).
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .putExtra("type", "product").putExtra("id_page", "3").putExtra("title", "Notebook");
        Robolectric.buildActivity(SplashScreenActivity.class, push).setup();
        assertOpensProduct(Host.nextStarted(), "3");

        // A home banner (seed: the first banner is product 5) is tapped (EXTRA_ID).
        Activity home = home();
        RecyclerView banners = Host.views(home.getWindow().getDecorView(), RecyclerView.class, null).stream()
                .filter(list -> list.getAdapter() instanceof BannerAdapter).findFirst().get();
        assertTrue(Host.waitUntil(() -> banners.getChildCount() > 0));
        banners.getChildAt(0).findViewById(R.id.iv_image).performClick();
        assertOpensProduct(Host.nextStarted(), "5");

        // A search suggestion: "mug" suggests products 4 and 5; the first is tapped (PRODUCT_ID).
        SearchView search = (SearchView) Shadows.shadowOf(home).getOptionsMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("mug", false);
        assertTrue(Host.waitUntil(() -> search.getSuggestionsAdapter().getCount() == 2));
        AutoCompleteTextView text = search.findViewById(androidx.appcompat.R.id.search_src_text);
        text.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertOpensProduct(Host.nextStarted(), "4");
    }

    @Test
    public void drawerCategoryWithChildrenOpensItsSubCategories() throws Exception {
        // NavigationIntents writes EXTRA_CATEGORY_CODE; SubCategoryActivity reads EXTRA_CATEGORY_ID.
        tapDrawer(home(), 1000, "Clothes");
        Intent intent = Host.nextStarted();
        assertEquals(SubCategoryActivity.class.getName(), intent.getComponent().getClassName());
        Host.start(intent);
        assertTrue(asked("categories", "id_category", "3"));
    }

    @Test
    public void backgroundPushesOpenTheirScreen() throws Exception {
        // A chat push while logged out: the app class names the login screen for it.
        Robolectric.buildActivity(SplashScreenActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .putExtra("chat_badge", "1")).setup();
        // It also goes on to the home screen, so two screens start.
        assertTrue(java.util.stream.Stream.of(Host.nextStarted(), Host.nextStarted())
                .anyMatch(started -> started.getComponent().getClassName().equals(LoginSignUpActivity.class.getName())));

        // An order push: the splash writes EXTRA_ORDER_ID; OrderDetailsActivity loads the order it names.
        String order = host.store.placeOrder("1", "4", 1);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .putExtra("type", "order").putExtra("id_page", order);
        Robolectric.buildActivity(SplashScreenActivity.class, push).setup();
        Intent intent = Host.nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        Host.start(intent);
        assertTrue(asked("order_details", "id_order", order));
    }

    @Test
    public void chosenLanguageAndCurrencyAreSentWithEveryRequest() throws Exception {
        // The drawer's choice is stored through PrefsStore and read back as id_lang / id_currency.
        tapDrawer(home(), 1001, "Français");
        Intent restart = Host.nextStarted();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        host.store.requests.clear();
        Robolectric.buildActivity(SplashScreenActivity.class, restart).setup();
        assertTrue(asked("app_config", "id_lang", "2"));

        tapDrawer(Host.start(Host.nextStarted()), 1002, "Euro");
        host.store.requests.clear();
        Robolectric.buildActivity(SplashScreenActivity.class, Host.nextStarted()).setup();
        assertTrue(asked("app_config", "id_currency", "2"));
        assertTrue(asked("app_config", "id_lang", "2"));
    }
}
