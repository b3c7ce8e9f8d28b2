/*
 * Robolectric tests of checkout, from cart to confirmation, run against the local store that Host
 * starts for each test. Checkout is one FragmentActivity whose steps are fragments tagged
 * "account", "address", "delivery", "order" and "payment". The step helper waits for a tagged
 * fragment's view, and customerCheckout, toSummary and toPayment chain the steps in order so each
 * test begins where it needs to. Clicks go through click, which moves the emulated clock forward
 * first, or through tapOnScreen, which touches the visible button via the root view. Outcomes are
 * checked in the store's recorded orders, addresses, guests and requests, and in the activities
 * started as seen through Host.nextStarted.
 */
package com.lorvilia.prestashop_app;

import static com.lorvilia.prestashop_app.CartTest.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.CheckoutActivity;
import com.lorvilia.prestashop_app.activity.OrderConfirmationActivity;
import com.lorvilia.prestashop_app.activity.PaymentWebViewActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.databinding.AddressBinding;
import app.databinding.AddressDetailBaseBinding;
import app.databinding.RegistrationFormBinding;
import app.databinding.SearchLayoutBinding;
import app.util.PrefsStore;
import constants.IntentKeys;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Replaced before each test, and the store it starts is stopped after each test.
     */
    private Host host;

    @Before
    public void startStore() throws Exception {
        host = new Host();
    }

    @After
    public void stopStore() {
        host.store.stop();
    }

    /** A view of a tree whose text is exactly text, or null. */
    static View byText(View view, String text) {
        // Matches the whole text exactly and searches depth-first, checking a parent before its
        // children. Any TextView subclass counts, including buttons and radio buttons.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View step(FragmentActivity checkout, String tag) {
        // Steps appear asynchronously, so the lookup waits until the tagged fragment exists and
        // has a view.
        Host.waitUntil(() -> checkout.getSupportFragmentManager().findFragmentByTag(tag) != null
                && checkout.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return checkout.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void click(View view) {
        // Moves the emulated clock 3 seconds forward before every click, so no two clicks in a
        // test ever fall at the same instant.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        view.performClick();
    }

    /** Taps a button through the screen, as a user does: scrolled into the window, then touched in its middle. */
    private static void tapOnScreen(View button) {
        // Asks the parents to scroll the whole button into view, then idles the main looper so the
        // scroll and layout take effect.
        button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        // The visible rect must be as tall as the button and nonzero, meaning the button is fully
        // shown before it is touched.
        assertTrue(button.getGlobalVisibleRect(shown) && shown.height() == button.getHeight() && shown.height() > 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sends DOWN then UP at the centre of the visible rect to the root view, so the touch
            // goes through normal dispatch and reaches whatever view lies on top at that point.
            button.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, shown.exactCenterX(), shown.exactCenterY(), 0));
        }
    }

    /** The logged-in customer's saved cart, opened and sent on to checkout; returns the checkout screen. */
    private FragmentActivity customerCheckout() throws Exception {
        // fillCart returns the saved cart's id as a string. After logging in, PrefsStore must hold
        // that same id.
        String cartId = host.store.fillCart("1", "1", 2);
        assertTrue(Host.logIn("pub@example.com", "123456789"));
        // Drops the activities started during login, so the next one taken is the checkout.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(Integer.parseInt(cartId), PrefsStore.getCartId(RuntimeEnvironment.getApplication()));
        // Builds the cart screen directly and waits for its product before checkout is pressed.
        Activity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        Host.waitUntil(() -> Host.describe(cart).contains("Hummingbird"));
        click(cart.findViewById(R.id.cart_checkout));
        Intent next = Host.nextStarted();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        return (FragmentActivity) Host.start(next);
    }

    /** Address, carrier with a note: returns the checkout on its summary step. */
    private FragmentActivity toSummary() throws Exception {
        // $54.80 is the summary total of the default cart; the orders placed from it are recorded
        // with 54.80 as well.
        return toSummary(customerCheckout(), "$54.80");
    }

    /** From the address step on: address, carrier with a note, then the summary showing total. */
    private FragmentActivity toSummary(FragmentActivity checkout, String total) throws Exception {
        // The address step must show the saved address before Save is tapped; saving moves on to
        // the delivery step.
        View address = step(checkout, "address");
        assertTrue(Host.waitUntil(() -> Host.describe(checkout).contains("16, Main street")));
        tapOnScreen(DataBindingUtil.<AddressBinding>getBinding(address).saveButton);
        SearchLayoutBinding carriers = DataBindingUtil.getBinding(step(checkout, "delivery"));
        assertTrue(Host.waitUntil(() -> Host.describe(checkout).contains("My carrier")));
        // Picks the carrier by clicking the radio button inside the second child of the results
        // list.
        click(first(carriers.resultsList.getChildAt(1), RadioButton.class));
        // The delivery step's input holds the order note, which the bank-wire test finds at the
        // end of the recorded order.
        carriers.searchInput.setText("Leave at the door");
        tapOnScreen(carriers.searchButton);
        step(checkout, "order");
        // The summary counts as reached only once it shows the expected total.
        assertTrue(Host.waitUntil(() -> Host.describe(checkout).contains(total)));
        // Leaves out screens started on the way (e.g. the platform's permission prompt).
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return checkout;
    }

    /** A call to the store as another device of the shopper's would make it: endpoint?query. */
    private void storeCall(String endpoint, String query) throws Exception {
        // Opens and closes a plain HTTP request to the store with the key and query appended, so
        // the cart changes without the app taking part.
        new java.net.URL(host.store.baseUrl() + endpoint + "?ws_key=YOUR_WS_KEY&" + query).openStream().close();
    }

    /** Returns the checkout on its payment step. */
    private FragmentActivity toPayment() throws Exception {
        FragmentActivity checkout = toSummary();
        // Pay on the summary moves to the payment step, where bank wire must be listed among the
        // options.
        click(step(checkout, "order").findViewById(R.id.pay_button));
        step(checkout, "payment");
        assertTrue(Host.waitUntil(() -> Host.describe(checkout).contains("Pay by bank wire")));
        return checkout;
    }

    @Test
    public void customerPaysByBankWireAndSeesConfirmation() throws Exception {
        FragmentActivity checkout = toPayment();
        View payment = checkout.getSupportFragmentManager().findFragmentByTag("payment").getView();
        // The payment step must not list an option labelled "Unsupported module".
        assertEquals(null, byText(payment, "Unsupported module"));
        click(byText(payment, "Pay by bank wire"));
        click(payment.findViewById(R.id.pay_button));
        Intent next = Host.nextStarted();
        assertEquals(OrderConfirmationActivity.class.getName(), next.getComponent().getClassName());
        Activity confirmation = Host.start(next);
        // The confirmation WebView is loaded with data rather than a URL, and its text must carry
        // an ORD reference made of digits.
        assertTrue(shadowOf(first(confirmation.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().data.matches("Your order ORD\\d+ is confirmed."));
        assertEquals(1, host.store.orderList().size());
        // Exactly one order is recorded, with the wire module, addresses 1/1 in the cartAddresses
        // form, total 54.80 and the carrier note.
        assertTrue(host.store.orderList().get(0), host.store.orderList().get(0).matches("1 \\d+ ps_wirepayment 2 1/1 54.80 Leave at the door"));
        // Placing the order resets the stored cart id to 0.
        assertEquals(0, PrefsStore.getCartId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void customerPicksAnotherInvoiceAddress() throws Exception {
        // addAddress returns the new address id, which is expected later as the invoice half of
        // cartAddresses.
        String office = host.store.addAddress("1", "Office", "5, Work road", "Lyon");
        FragmentActivity checkout = customerCheckout();
        AddressBinding address = DataBindingUtil.getBinding(step(checkout, "address"));
        assertTrue(Host.waitUntil(() -> Host.describe(checkout).contains("16, Main street")));
        // Toggling invoiceSameCheck and then clicking countryText starts the address list for a
        // result.
        click(address.invoiceSameCheck);
        click(address.countryText);
        ShadowActivity.IntentForResult pick = shadowOf(checkout).getNextStartedActivityForResult();
        Activity list = Host.start(pick.intent);
        assertTrue(Host.waitUntil(() -> Host.describe(list).contains("5, Work road")));
        View row = byText(list.getWindow().getDecorView(), "5, Work road");
        // Climbs from the matching text to the row directly inside the RecyclerView, and that row
        // is what gets clicked.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
        assertTrue(list.isFinishing());
        // The picker's result code and intent are handed to the checkout by hand.
        shadowOf(checkout).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(Host.waitUntil(() -> Host.describe(checkout).contains("5, Work road")));
        click(address.saveButton);
        step(checkout, "delivery");
        // The cart must now hold delivery address 1 and the office address as its invoice address.
        assertEquals("1/" + office, host.store.cartAddresses(String.valueOf(PrefsStore.getCartId(checkout))));
    }

    @Test
    public void chosenCarrierTappedAgainStaysChecked() throws Exception {
        FragmentActivity checkout = customerCheckout();
        View address = step(checkout, "address");
        assertTrue(Host.waitUntil(() -> Host.describe(checkout).contains("16, Main street")));
        tapOnScreen(DataBindingUtil.<AddressBinding>getBinding(address).saveButton);
        SearchLayoutBinding carriers = DataBindingUtil.getBinding(step(checkout, "delivery"));
        assertTrue(Host.waitUntil(() -> Host.describe(checkout).contains("My carrier")));
        RadioButton chosen = first(carriers.resultsList.getChildAt(1), RadioButton.class);
        click(chosen);
        // The second click on the chosen carrier must leave it checked rather than toggle it off.
        click(chosen);
        assertTrue(chosen.isChecked());
    }

    @Test
    public void refusedOrderIsNotShownAsPlaced() throws Exception {
        FragmentActivity checkout = toPayment();
        // The cart changes elsewhere (another device) after the summary was read: the total paid no longer matches.
        storeCall("update_cart_quantity", "id_product=1&id_product_attribute=1&quantity=3&id_cart=" + PrefsStore.getCartId(checkout));
        // The quantity is raised to 3 behind the app's back, so the payment below is refused.
        View payment = step(checkout, "payment");
        click(byText(payment, "Pay by check"));
        click(payment.findViewById(R.id.pay_button));
        // Looks up the text of the error message the app must show in a dialog, while the checkout
        // stays open and no order is stored.
        String refused = checkout.getString(R.string.some_thing_went_wrong);
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), refused) != null));
        assertTrue(!checkout.isFinishing());
        assertTrue(host.store.orderList().isEmpty());
        // Backing out of the message opens the order list once.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Cancelling the error dialog must start UserDetailsActivity, and the null check right
        // after shows that no second activity follows it.
        assertEquals(UserDetailsActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void cardPaymentInWebViewPlacesOrder() throws Exception {
        FragmentActivity checkout = toPayment();
        View payment = step(checkout, "payment");
        click(byText(payment, "Pay by card"));
        click(payment.findViewById(R.id.pay_button));
        ShadowActivity.IntentForResult pay = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(PaymentWebViewActivity.class.getName(), pay.intent.getComponent().getClassName());
        Activity web = Host.start(pay.intent);
        WebView view = first(web.getWindow().getDecorView(), WebView.class);
        // The web screen first loads the store's /pay? page.
        String page = shadowOf(view).getLastLoadedUrl();
        assertTrue(page, page.contains("/pay?"));
        // The browser's part: the payment page, its "Pay now" link, and the page it redirects to.
        String html = new String(new java.net.URL(page).openStream().readAllBytes());
        // Because the leading .* is greedy, the regex takes the page's last href. That href is
        // appended to the part of the URL before /pay?, and &amp; is turned back into &.
        String payNow = page.substring(0, page.indexOf("/pay?")) + html.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1").replace("&amp;", "&");
        // The redirect target is the last url= value in the reply, up to the closing quote.
        String done = new String(new java.net.URL(payNow).openStream().readAllBytes()).replaceAll("(?s).*url=([^\"]*)\".*", "$1");
        // The WebViewClient must take over that URL, returning true and finishing the web screen
        // with a result.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, done));
        assertTrue(web.isFinishing());
        shadowOf(checkout).receiveResult(pay.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        Intent next = Host.nextStarted();
        assertEquals(OrderConfirmationActivity.class.getName(), next.getComponent().getClassName());
        Activity confirmation = Host.start(next);
        assertTrue(shadowOf(first(confirmation.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().data.matches("Your order ORD\\d+ is confirmed."));
        assertTrue(host.store.orderList().get(0), host.store.orderList().get(0).matches("1 \\d+ stripe_official 2 1/1 54.80 null"));
    }

    @Test
    public void summaryShowsEveryProductAndTheDiscount() throws Exception {
        FragmentActivity checkout = customerCheckout();
        // A mug and the 10% voucher join the two t-shirts before the summary is read.
        String cart = "&id_cart=" + PrefsStore.getCartId(checkout);
        storeCall("add_product_to_cart", "id_product=4&quantity=1" + cart);
        storeCall("apply_voucher", "code=WELCOME10" + cart);
        // $59.70 of products, less $5.97, and $7.00 of shipping.
        toSummary(checkout, "$60.73");
        AddressDetailBaseBinding summary = DataBindingUtil.getBinding(step(checkout, "order"));
        assertEquals("US$5.97", summary.totalDiscount.getText().toString());
        // The summary lists two product rows, one for the t-shirts and one for the mug.
        assertEquals(2, summary.productList.getChildCount());
        assertTrue(Host.describe(checkout).contains("Mug the best is yet to come"));
    }

    @Test
    public void termsAndConditionsShowFromSummary() throws Exception {
        FragmentActivity checkout = toSummary();
        // The terms link opens a dialog whose WebView is loaded with the terms as data.
        click(byText(step(checkout, "order"), "Terms and conditions of use"));
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class) != null));
        WebView terms = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(terms).getLastLoadDataWithBaseURL().data.contains("Returns are accepted within 14 days."));
    }

    @Test
    public void recreatedCheckoutKeepsOneAddressStep() throws Exception {
        assertTrue(Host.logIn("pub@example.com", "123456789"));
        ActivityController<CheckoutActivity> checkout = Robolectric.buildActivity(CheckoutActivity.class).setup();
        // Recreating the activity must leave exactly one back-stack entry, so no second address
        // step is added.
        checkout.recreate();
        assertEquals(1, checkout.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void guestGivesPersonalDetailsAndGoesOnToAddresses() throws Exception {
        // The splash screen must start the next screen; it is then cleared so that the product's
        // intents come next.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertNotNull("the splash stores the config (guest checkout) and opens home", Host.nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Opens product 4 directly, using the id and name extras.
        Activity product = Host.start(new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class)
                .putExtra(IntentKeys.PRODUCT_ID, "4").putExtra(IntentKeys.PRODUCT_NAME, "Mug the best is yet to come"));
        assertTrue(Host.waitUntil(() -> Host.describe(product).contains("Mug the best is yet to come")));
        click(byText(product.getWindow().getDecorView(), "Buy now"));
        Activity cart = Host.start(Host.nextStarted());
        assertTrue(Host.waitUntil(() -> Host.describe(cart).contains("Mug the best")));
        click(cart.findViewById(R.id.cart_checkout));
        FragmentActivity checkout = (FragmentActivity) Host.start(Host.nextStarted());
        View account = fillGuestDetails(checkout);
        click(byText(account, "Save"));
        View address = step(checkout, "address");
        // After the guest details are saved, the address step must be shown.
        assertTrue(Host.waitUntil(address::isShown));
        // The store must have saved the guest from fillGuestDetails, and the failure message lists
        // the recorded guests.
        assertTrue(host.store.guests().toString(), host.store.guests().contains("jane@example.com Jane Roe 2"));
    }

    /** Fills the guest's details step (Mrs. Jane Roe, jane@example.com) and returns the step. */
    private View fillGuestDetails(FragmentActivity checkout) {
        View account = step(checkout, "account");
        // Waits until the form shows its "Mrs." choice before filling in the fields.
        assertTrue(Host.waitUntil(() -> byText(account, "Mrs.") != null));
        RegistrationFormBinding form = DataBindingUtil.getBinding(account);
        click(byText(account, "Mrs."));
        form.phoneField.setText("Jane");
        form.zipField.setText("Roe");
        form.emailField.setText("jane@example.com");
        return account;
    }

    @Test
    public void unreadableReplyToGuestDetailsClosesTheSpinner() throws Exception {
        // Starts CheckoutActivity directly, with a stored cart and delivery address "0", and it
        // opens on the account step without a login.
        PrefsStore.setCartId(RuntimeEnvironment.getApplication(), Integer.parseInt(host.store.fillCart("0", "4", 1)));
        FragmentActivity checkout = (FragmentActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class)
                .putExtra("id_address_delivery", "0"));
        View account = fillGuestDetails(checkout);
        // Makes save_customer replies unparsable; the test passes once that request was made and
        // the latest dialog is no longer showing.
        host.store.unreadableEndpoint = "save_customer";
        click(byText(account, "Save"));
        assertTrue(Host.waitUntil(() -> host.store.requests.stream().anyMatch(r -> r.contains("save_customer"))
                && !ShadowDialog.getLatestDialog().isShowing()));
    }
}
