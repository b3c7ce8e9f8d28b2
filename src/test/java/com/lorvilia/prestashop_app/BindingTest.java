/*
 * Checks that layouts inflated with DataBindingUtil display their model objects. One test binds a
 * home product card to a Product2 inside the running home screen; the other binds an order summary
 * to delivery and invoice addresses in a bare activity. Each test gets a new Host, whose store is
 * stopped afterwards, and screen text is read through Host.describe.
 */
package com.lorvilia.prestashop_app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lorvilia.prestashop_app.activity.SplashScreenActivity;
import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashop_app.model.Product2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.databinding.CheckoutBinding;
import app.databinding.ProductItemBinding4;
import host.Host;

/** The data-binding runtime (issue 5): a layout inflated through the mapper shows its model and follows it. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    private Host host;

    @Before
    public void startStore() throws Exception {
        host = new Host();
    }

    @After
    public void stopStore() {
        host.store.stop();
    }

    @Test
    public void homeProductCardShowsItsProductAndFollowsAPriceChange() throws Exception {
        // The splash screen queues the home screen, and Host.start launches that intent, so the
        // card is inflated inside a live home activity.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Activity home = Host.start(Host.nextStarted());
        // The home list's product card, inflated and bound as ProductListAdapter does it.
        ProductItemBinding4 card = DataBindingUtil.inflate(home.getLayoutInflater(), R.layout.home_product_item, null, false);
        Product2 product = new Product2();
        product.setProductName("Bound test mug");
        product.setPrice("US$11.90");
        card.setProduct(product);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the card must be attached for
        // Host.describe to see its text.
        home.addContentView(card.getRoot(), new ViewGroup.LayoutParams(-1, -2));
        // Waits rather than asserting at once, because setProduct leaves the binding pending until
        // a later frame.
        assertTrue(Host.waitUntil(() -> Host.describe(home).contains("[Bound test mug] [US$11.90]")));

        product.setPrice("US$9.90"); // notifies the price property: the card re-reads it
        // The same card must show the new price without setProduct being called again.
        assertTrue(Host.waitUntil(() -> Host.describe(home).contains("[Bound test mug] [US$9.90]")));
    }

    @Test
    public void orderSummaryShowsTheDeliveryAndInvoiceAddressesItIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckoutBinding summary = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.order_summary, null, false);
        // The two addresses differ in street and city, so each street found on screen proves that
        // the matching variable is bound.
        summary.setDeliveryAddress(new Address("1", "Home", "Ann", "Lee", "", "1 Delivery Road", "", "Lyon", "", "69001", "France", "", "", "", ""));
        summary.setInvoiceAddress(new Address("2", "Office", "Ann", "Lee", "", "2 Invoice Street", "", "Paris", "", "75001", "France", "", "", "", ""));
        // Flushes the pending bindings now, so the text can be read straight away without waiting.
        summary.executePendingBindings();
        activity.setContentView(summary.getRoot());
        String shown = Host.describe(activity);
        // Passing the described text as the message shows what was rendered when either street is
        // missing.
        assertTrue(shown, shown.contains("1 Delivery Road") && shown.contains("2 Invoice Street"));
    }
}
