/*
 * Drives the cart screen against the store run by Host: opening it from home, editing quantities,
 * removing a line, applying and removing vouchers typed or picked on another screen, and checking
 * out without logging in. Before each test a guest cart with two items is filled in the store and
 * its id saved in preferences, so the cart screen finds it as if from an earlier visit. After each
 * test the store is stopped. Assertions check both the rendered text and the store's own cart
 * content string, and the helper first finds views inside rows by type.
 */
package com.lorvilia.prestashop_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.HomeActivity;
import com.lorvilia.prestashop_app.activity.LoginSignUpActivity;
import com.lorvilia.prestashop_app.activity.SplashScreenActivity;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.PrefsStore;
import constants.IntentKeys;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private Host host;
    /**
     * Id of the cart filled in startStore, used to read back what the store holds after each
     * action.
     */
    private String cartId;

    @Before
    public void startStore() throws Exception {
        host = new Host();
        // A guest cart filled on an earlier visit: two printed t-shirts at $23.90.
        cartId = host.store.fillCart("0", "1", 2);
        // The store returns the id as a string, while preferences keep it as an int, so it is
        // parsed here.
        PrefsStore.setCartId(RuntimeEnvironment.getApplication(), Integer.parseInt(cartId));
    }

    @After
    public void stopStore() {
        host.store.stop();
    }

    private Activity openCart() {
        // Waits until a product name shows, so callers act on a list whose rows are already
        // loaded.
        Activity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        Host.waitUntil(() -> Host.describe(cart).contains("Hummingbird"));
        return cart;
    }

    @Test
    public void cartIconOnHomeOpensCartWithLinesAndTotals() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Robolectric does not start the queued intent by itself, so the home screen is launched
        // from it by hand.
        Activity home = Host.start(Host.nextStarted());
        assertEquals(HomeActivity.class, home.getClass());
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_cart, 0);
        Intent next = Host.nextStarted();
        assertEquals(CartActivity.class.getName(), next.getComponent().getClassName());
        Activity cart = Host.start(next);
        assertTrue(Host.waitUntil(() -> Host.describe(cart).contains("Hummingbird printed t-shirt")));
        // Two shirts at $23.90 give the $47.80 total.
        assertTrue(Host.describe(cart), Host.describe(cart).contains("$47.80"));
        assertEquals("Cart", String.valueOf(((TextView) ((AppCompatActivity) cart).getSupportActionBar().getCustomView()).getText()));
    }

    @Test
    public void changingQuantityUpdatesCartAndRemoveButtonRemovesLine() {
        Activity cart = openCart();
        RecyclerView list = cart.findViewById(R.id.cart_list);
        // The quantity field is taken as the first EditText in row 0, the cart's only line.
        first(list.getChildAt(0), EditText.class).setText("3");
        // 3 x $23.90 = $71.70.
        assertTrue(Host.waitUntil(() -> Host.describe(cart).contains("$71.70")));
        assertEquals("1:1 x3 rules=[]", host.store.cartContent(cartId));
        // The row's first ImageButton removes the line; afterwards the cart string holds no line,
        // only the empty rules list.
        first(list.getChildAt(0), ImageButton.class).performClick();
        assertTrue(Host.waitUntil(() -> cart.findViewById(R.id.cart_empty_view).getVisibility() == View.VISIBLE));
        assertEquals(" rules=[]", host.store.cartContent(cartId));
    }

    @Test
    public void quantityTypedAfterTheCartReloadsIsSentOnce() {
        Activity cart = openCart();
        RecyclerView list = cart.findViewById(R.id.cart_list);
        first(list.getChildAt(0), EditText.class).setText("3");
        assertTrue(Host.waitUntil(() -> Host.describe(cart).contains("$71.70")));
        // Clears the log so the count below covers only the second edit: after the reload from the
        // first edit, typing 4 must send exactly one quantity update, and 4 x $23.90 = $95.60.
        host.store.requests.clear();
        first(list.getChildAt(0), EditText.class).setText("4");
        assertTrue(Host.waitUntil(() -> Host.describe(cart).contains("$95.60")));
        assertEquals(1, host.store.requests.stream().filter(r -> r.contains("update_cart_quantity")).count());
    }

    @Test
    public void typedVoucherIsAppliedAndRemovedAndUnknownOneRefused() {
        Activity cart = openCart();
        ((EditText) cart.findViewById(R.id.cart_voucher_code)).setText("WELCOME10");
        cart.findViewById(R.id.cart_apply_voucher).performClick();
        assertTrue(Host.waitUntil(() -> Host.describe(cart).contains("10% off your order")));
        assertEquals("1:1 x2 rules=[1]", host.store.cartContent(cartId));
        // 10% off $47.80 is $4.78, leaving $43.02.
        assertTrue(Host.describe(cart), Host.describe(cart).contains("$43.02"));
        LinearLayout vouchers = cart.findViewById(R.id.cart_voucher_list);
        // The first ImageView in the voucher list is clicked to remove the applied voucher.
        first(vouchers, ImageView.class).performClick();
        assertTrue(Host.waitUntil(() -> !Host.describe(cart).contains("10% off your order")));
        assertEquals("1:1 x2 rules=[]", host.store.cartContent(cartId));

        ((EditText) cart.findViewById(R.id.cart_voucher_code)).setText("NOSUCHCODE");
        cart.findViewById(R.id.cart_apply_voucher).performClick();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing; the cart's rules stay empty after the refusal.
        assertTrue(Host.waitUntil(() -> "This voucher does not exist.".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals("1:1 x2 rules=[]", host.store.cartContent(cartId));
    }

    @Test
    public void voucherPickedFromMyVouchersIsApplied() throws Exception {
        Activity cart = openCart();
        cart.findViewById(R.id.cart_my_vouchers).performClick();
        // The voucher screen is started for a result, so it is taken from the for-result queue
        // rather than from Host.nextStarted.
        Intent pick = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(UserDetailsActivity.class.getName(), pick.getComponent().getClassName());
        Activity vouchers = Host.start(pick);
        assertTrue(Host.waitUntil(() -> Host.describe(vouchers).contains("FIVEOFF")));
        RecyclerView list = first(vouchers.findViewById(android.R.id.content), RecyclerView.class);
        // Clicking row 1 picks a voucher; the picker finishes instead of applying anything itself.
        list.getChildAt(1).performClick();
        assertTrue(vouchers.isFinishing());
        // Robolectric does not carry results between activities, so the picker's result code and
        // intent are handed to the cart by hand.
        shadowOf(cart).receiveResult(pick, shadowOf(vouchers).getResultCode(), shadowOf(vouchers).getResultIntent());
        // The $5 off above $30 rule qualifies because $47.80 exceeds $30, and the store records it
        // as rule 2.
        assertTrue(Host.waitUntil(() -> Host.describe(cart).contains("$5 off above $30")));
        assertEquals("1:1 x2 rules=[2]", host.store.cartContent(cartId));
    }

    @Test
    public void checkoutWithoutLoginWhereGuestsAreNotAllowedAsksToLogIn() {
        Activity cart = openCart();
        cart.findViewById(R.id.cart_checkout).performClick();
        Intent next = Host.nextStarted();
        assertEquals(LoginSignUpActivity.class.getName(), next.getComponent().getClassName());
        // The login screen receives the checkout extra, whose value is its own key.
        assertEquals(IntentKeys.EXTRA_CHECKOUT, next.getStringExtra(IntentKeys.EXTRA_CHECKOUT));
    }

    /** The first view of a type in a view tree, depth first. */
    static <T extends View> T first(View view, Class<T> type) {
        // The root itself counts, so a matching view passed in is returned directly; null means no
        // view of the type exists in the tree.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                // Children are searched in index order and the first hit is returned, so earlier
                // siblings win over later ones.
                T found = first(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
