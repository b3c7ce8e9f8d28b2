/*
 * Robolectric tests of the wishlist screens against the store server. Each test starts a fresh
 * Host, logs the seed customer in through the real login screen, and stops the server afterwards.
 * The helpers open UserDetailsActivity the way the drawer does, then wait until Host.describe
 * shows the expected text. That text is every visible non-empty TextView as "[text]", in view
 * order. Outcomes are checked on screen and through host.store.wishlistContent, which the server
 * renders as "name: product:attr xqty".
 */
package com.lorvilia.prestashop_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.activity.SplashScreenActivity;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import constants.IntentKeys;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class WishlistTest {
    private Host host;

    @Before
    public void startStoreAndLogIn() throws Exception {
        host = new Host();
        // logIn waits until PrefsStore reports a login. If that does not happen within twenty
        // seconds, setup fails here and not in a later step.
        assertTrue(Host.logIn("pub@example.com", "123456789"));
    }

    @After
    public void stopStore() {
        host.store.stop();
    }

    /** Opens the wishlists with the intent DrawerActivity.ShowWishlist sends. */
    private Activity openWishlists(String shown) throws Exception {
        // SCREEN_TYPE 0 is the value the drawer's wishlist entry sends.
        Activity screen = Host.start(new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra(IntentKeys.SCREEN_TYPE, 0));
        // The wait result is asserted, so a screen that never shows the text fails inside the
        // helper.
        assertTrue(Host.waitUntil(() -> Host.describe(screen).contains(shown)));
        return screen;
    }

    /** A "Kitchen" wishlist holding the mug (product 4), opened from its card in the list. */
    private Activity openKitchen() throws Exception {
        // The list is seeded under "1", the same key the tests later pass to wishlistContent.
        host.store.addWishlist("1", "Kitchen", "4");
        Activity screen = openWishlists("[Kitchen] [1]");
        // Card 0 belongs to the default "My wishlist", which is listed first, so Kitchen's card is
        // at index 1.
        Host.views(screen.getWindow().getDecorView(), CardView.class, null).get(1).performClick();
        assertTrue(Host.waitUntil(() -> Host.describe(screen).contains("[Mug the best is yet to come]")));
        return screen;
    }

    private static <T extends android.view.View> T view(Activity screen, Class<T> type, String label) {
        // get(0) throws IndexOutOfBoundsException when no visible view matches, which fails the
        // test at the lookup.
        return Host.views(screen.getWindow().getDecorView(), type, label).get(0);
    }

    @Test
    public void listsMyWishlistsWithTheirProductCounts() throws Exception {
        host.store.addWishlist("1", "Kitchen", "4", "6");
        // The default list shows count 0. Kitchen, seeded with products 4 and 6, shows 2.
        openWishlists("[My wishlist] [0] [Kitchen] [2]");
    }

    @Test
    public void createsAWishlistButNotANamelessOne() throws Exception {
        Activity screen = openWishlists("[My wishlist]");
        view(screen, FloatingActionButton.class, null).performClick();
        // A condition that is always true makes waitUntil idle the main looper once, so the dialog
        // is shown before getLatestDialog reads it.
        Host.waitUntil(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button submit = Host.views(dialog.getWindow().getDecorView(), Button.class, "Submit").get(0);
        // The name field is still empty here, so the dialog must stay open and show exactly one
        // "This field is required." message.
        submit.performClick();
        assertEquals(1, Host.views(dialog.getWindow().getDecorView(), android.widget.TextView.class, "This field is required.").size());
        Host.views(dialog.getWindow().getDecorView(), EditText.class, null).get(0).setText("Birthday");
        submit.performClick();
        assertTrue(Host.waitUntil(() -> Host.describe(screen).contains("[My wishlist] [0] [Birthday] [0]")));
        // The new list holds no products, so the server's content has nothing after "Birthday:".
        assertTrue(host.store.wishlistContent("1").contains("Birthday:"));
    }

    @Test
    public void deletesAWishlistButNotTheDefaultOne() throws Exception {
        host.store.addWishlist("1", "Old ideas", "4");
        Activity screen = openWishlists("[Old ideas]");
        // Close button 0 sits on the default list, and clicking it must not open a confirmation.
        Host.views(screen.getWindow().getDecorView(), ImageButton.class, "Close").get(0).performClick();
        assertFalse("the default list offers no removal", ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Close button 1 belongs to "Old ideas". Its confirmation is accepted on the next line.
        Host.views(screen.getWindow().getDecorView(), ImageButton.class, "Close").get(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitUntil(() -> Host.describe(screen).endsWith("[My wishlist] [0]")));
        // After the deletion the server content is only the empty default list.
        assertEquals("My wishlist:", host.store.wishlistContent("1"));
    }

    @Test
    public void opensAWishlistAndItsProduct() throws Exception {
        Activity screen = openKitchen();
        // Inside Kitchen, card 0 is the mug's product card.
        Host.views(screen.getWindow().getDecorView(), CardView.class, null).get(0).performClick();
        Intent product = Host.nextStarted();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("4", product.getStringExtra(IntentKeys.PRODUCT_ID));
    }

    @Test
    public void updatesTheQuantityOfAWishlistProductAndRemovesIt() throws Exception {
        Activity screen = openKitchen();
        view(screen, EditText.class, null).setText("3");
        view(screen, Button.class, "Update").performClick();
        // The server's Kitchen line for product 4 must now carry x3, the quantity typed before
        // Update.
        assertTrue(Host.waitUntil(() -> host.store.wishlistContent("1").contains("Kitchen: 4:0 x3")));
        view(screen, Button.class, "Remove").performClick();
        assertTrue(Host.waitUntil(() -> !Host.describe(screen).contains("Mug")));
        // The check is on the server as well as the screen, so the removal is shown to have
        // reached the store.
        assertFalse(host.store.wishlistContent("1").contains("4:0"));
    }

    @Test
    public void movesAWishlistProductToAnotherList() throws Exception {
        Activity screen = openKitchen();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        view(screen, ImageButton.class, "Move").performClick();
        // The Move button opens a popup window. Its ListView is found through the application
        // shadow's latest popup.
        ListView menu = Host.views(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class, null).get(0);
        assertEquals("My wishlist", String.valueOf(menu.getAdapter().getItem(0)));
        // Clicking item 0 moves the mug to "My wishlist". The server then shows it there with
        // quantity 1, and Kitchen no longer appears on screen.
        menu.performItemClick(null, 0, 0);
        assertTrue(Host.waitUntil(() -> !Host.describe(screen).contains("Mug")));
        assertTrue(host.store.wishlistContent("1").contains("My wishlist: 4:0 x1"));
    }

    @Test
    public void heartOnAHomeProductCardAddsItToTheWishlist() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Home is started from the intent the splash screen itself sends, as in the launch tests.
        Activity home = Host.start(Host.nextStarted());
        assertTrue(Host.waitUntil(() -> Host.describe(home).contains("[Best sellers] [Mug the best is yet to come]")));
        view(home, ImageButton.class, "Add to wishlist").performClick();
        // Exact equality shows that the default list now holds one mug and that no other list
        // exists.
        assertTrue(Host.waitUntil(() -> host.store.wishlistContent("1").equals("My wishlist: 4:0 x1")));
    }

    @Test
    public void heartTheStoreRefusesStaysAsItWas() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Activity home = Host.start(Host.nextStarted());
        assertTrue(Host.waitUntil(() -> Host.describe(home).contains("[Best sellers] [Mug the best is yet to come]")));
        ImageButton heart = view(home, ImageButton.class, "Add to wishlist");
        // The original drawable is kept so that assertSame can prove the heart icon object was
        // never replaced.
        android.graphics.drawable.Drawable before = heart.getDrawable();
        app.util.PrefsStore.setCustomerId(home, 999); // an account the store doesn't know: it answers status 0
        heart.performClick();
        // The wait relies on a dialog being shown for the request and dismissed once the refusal
        // arrives.
        assertTrue(Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertSame(before, heart.getDrawable());
    }
}
