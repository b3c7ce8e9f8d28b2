/*
 * Covers the account screens for orders, returns, credit slips, vouchers and personal data. Before
 * each test the store places one order for product "4" with quantity 2, a customer logs in, and
 * the intents that login queued are cleared. Screens are opened as UserDetailsActivity with an int
 * "option", the same values the profile entries send. Tests act through row buttons, popup menus
 * and forms. They then check the started intent, what the store recorded, or the last
 * DownloadManager request, whose URL is fetched to check its content.
 */
package com.lorvilia.prestashop_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.MerchandiseReturnActivity;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import app.databinding.OrderCardBinding;
import app.util.PrefsStore;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private Host host;
    /**
     * The id of the order placed in setUp. Expected texts and URLs are built from it, such as
     * "ORD" followed by the id.
     */
    private String orderId;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        orderId = host.store.placeOrder("1", "4", 2);
        assertTrue(Host.logIn("pub@example.com", "123456789"));
        // Logging in may start screens. Clearing the queue means the first start a test reads is
        // one the test itself triggered.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        host.store.stop();
    }

    private static Activity open(int option) throws Exception {
        // The options used in this class are 2 for the order list, 5 for returns, 6 for credit
        // slips and 8 for vouchers. These match the profile entries checked in HomeTest.
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("option", option));
    }

    /** Clicks the entry of the popup menu the app has just shown. */
    private static void clickPopupItem(Activity activity, int position) {
        // A popup menu lives in its own window, outside the activity's view tree. The window
        // manager shadow lists the attached window views, and the last one is taken as the newest
        // popup.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView list = (ListView) view(windows.get(windows.size() - 1), ListView.class, null);
        // performItemClick with a null view passes the position and the adapter's id for it to the
        // popup's item listener. In the order list, position 1 reorders and position 2 downloads
        // the invoice.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    private static View view(View root, Class<? extends View> type, String label) {
        // Returns the first match. List.get(0) throws IndexOutOfBoundsException when nothing
        // matches, so the test fails at once.
        return Host.views(root, type, label).get(0);
    }

    /** From Android 13 on no storage permission is granted: the download starts with none asked. */
    private static void nothingAsked(Activity activity) {
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    private String lastDownload() {
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        int n = shadowOf(dm).getRequestCount();
        // With no request queued the empty string is returned, so the startsWith checks fail with
        // that value as their message instead of throwing. Otherwise the URI of the last request
        // is read.
        return n == 0 ? "" : shadowOf(shadowOf(dm).getRequest(n - 1)).getUri().toString();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // ISO-8859-1 maps each byte to one char, so binary files decode without error and a
            // PDF can be checked by its "%PDF" header.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void orderListShowsOrdersReordersAndDownloadsInvoice() throws Exception {
        Activity activity = open(2);
        RecyclerView list = activity.findViewById(R.id.refresh_item);
        assertTrue(Host.waitUntil(() -> list.getChildCount() > 0));
        assertTrue(Host.describe(activity), Host.describe(activity).contains("ORD" + orderId));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // The row's ImageButton opens its popup menu, and item 1 reorders.
        view(list.getChildAt(0), ImageButton.class, null).performClick();
        clickPopupItem(activity, 1);
        Intent cart = Host.nextStarted();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        // The cart whose id PrefsStore holds must now include the ordered product with quantity 2,
        // in the form the store writes it.
        assertTrue(host.store.cartContent(String.valueOf(PrefsStore.getCartId(activity))).contains("4:0 x2"));
        // invoice: from Android 13 on no storage permission is asked
        view(list.getChildAt(0), ImageButton.class, null).performClick();
        // Item 2 of the same menu downloads the invoice. No permission request may be made, and a
        // download for the order must be queued.
        clickPopupItem(activity, 2);
        nothingAsked(activity);
        assertTrue(lastDownload(), lastDownload().startsWith(host.store.baseUrl() + "order_invoice?") && lastDownload().contains("id_order=" + orderId));
        // The URL is fetched from the store to check that it serves a PDF, not only that a request
        // was queued.
        assertTrue(fetch(lastDownload()).startsWith("%PDF"));
    }

    @Test
    public void recreatedAccountScreenKeepsOneCopyOfItsList() throws Exception {
        ActivityController<UserDetailsActivity> screen = Robolectric.buildActivity(UserDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("option", 2)).setup();
        screen.recreate();
        // After recreation the list fragment must not be added a second time, so the back stack
        // stays at one entry.
        assertEquals(1, screen.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void unreadableReorderReplyClosesTheDialog() throws Exception {
        // The store is set to answer the reorder call with a reply the app cannot read. The dialog
        // shown during the call must still close.
        host.store.unreadableEndpoint = "reorder";
        Activity activity = open(2);
        RecyclerView list = activity.findViewById(R.id.refresh_item);
        assertTrue(Host.waitUntil(() -> list.getChildCount() > 0));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        view(list.getChildAt(0), ImageButton.class, null).performClick();
        clickPopupItem(activity, 1);
        // The latest dialog is taken to be the reorder dialog.
        assertTrue("the reorder dialog stays open", Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void orderDetailShowsOrderAndDownloadsInvoice() throws Exception {
        Activity detail = openOrderDetail();
        assertTrue(Host.describe(detail), Host.describe(detail).contains("ORD" + orderId));
        view(detail.getWindow().getDecorView(), TextView.class, "Invoice").performClick();
        nothingAsked(detail);
        // The detail screen downloads from a different endpoint than the list's popup menu does.
        assertTrue(lastDownload(), lastDownload().startsWith(host.store.baseUrl() + "download_invoice?") && lastDownload().contains("id_order=" + orderId));
        assertTrue(fetch(lastDownload()).startsWith("%PDF"));
    }

    @Test
    public void orderDetailDownloadsVirtualProduct() throws Exception {
        // Once product 4 is marked virtual, its order line offers a download, and the fetched file
        // must name the order.
        host.store.makeVirtual("4");
        Activity detail = openOrderDetail();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        view(detail.getWindow().getDecorView(), View.class, "Download").performClick();
        nothingAsked(detail);
        assertTrue(lastDownload(), lastDownload().startsWith(host.store.baseUrl() + "download_product?") && lastDownload().contains("id_product=4"));
        assertTrue(fetch(lastDownload()).contains("order ORD" + orderId));
    }

    /**
     * Opens the order list, taps its first row and starts the detail screen. It then waits until
     * the order line's product name shows, so the tabs are ready for the caller.
     */
    private Activity openOrderDetail() throws Exception {
        Activity list = open(2);
        RecyclerView rows = list.findViewById(R.id.refresh_item);
        assertTrue(Host.waitUntil(() -> rows.getChildCount() > 0));
        rows.getChildAt(0).performClick();
        Activity detail = Host.start(Host.nextStarted());
        assertTrue(Host.describe(detail), Host.waitUntil(() -> Host.describe(detail).contains("Mug the best is yet to come")));
        return detail;
    }

    @Test
    public void messageAboutOrderReachesStore() throws Exception {
        Activity detail = openOrderDetail();
        view(detail.getWindow().getDecorView(), TextView.class, "Messages").performClick();
        // The Messages tab shows its content in frame_container, and the input exists only once
        // that content is shown.
        assertTrue(Host.waitUntil(() -> detail.findViewById(R.id.message_input) != null));
        ((EditText) detail.findViewById(R.id.message_input)).setText("Please gift-wrap it");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        view(detail.findViewById(R.id.frame_container), View.class, "Send").performClick();
        // The store records each message prefixed with its author. The sent message must also show
        // on screen.
        assertTrue(Host.waitUntil(() -> host.store.orderMessages(orderId).contains("customer: Please gift-wrap it")));
        assertTrue(Host.waitUntil(() -> Host.describe(detail).contains("Please gift-wrap it")));
        PrefsStore.setCustomerId(detail, 0); // another account now: the store no longer finds the order
        ((EditText) detail.findViewById(R.id.message_input)).setText("And a card");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        view(detail.findViewById(R.id.frame_container), View.class, "Send").performClick();
        // With the customer id changed, the store's answer shows as a toast, and the typed text
        // stays in the input.
        assertTrue(Host.waitUntil(() -> "Order not found.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("And a card", ((EditText) detail.findViewById(R.id.message_input)).getText().toString());
    }

    /** The order detail's return form (reason field, then a row per order line), once its rows are shown. */
    private View returnForm(int lines) throws Exception {
        Activity detail = openOrderDetail();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // Switches to the Return tab, then runs the main looper until idle so the form is attached
        // before it is searched.
        view(detail.getWindow().getDecorView(), TextView.class, "Return").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View frame = detail.findViewById(R.id.frame_container);
        RecyclerView rows = (RecyclerView) view(frame, RecyclerView.class, null);
        // lines is the expected number of order lines, and the wait fails if the row count never
        // reaches it.
        assertTrue(Host.waitUntil(() -> rows.getChildCount() == lines));
        return frame;
    }

    @Test
    public void merchandiseReturnHoldsChosenQuantity() throws Exception {
        View frame = returnForm(1);
        RecyclerView rows = (RecyclerView) view(frame, RecyclerView.class, null);
        // Checking the box selects the line. The first EditText inside the rows is that line's
        // quantity, while the first EditText in the whole frame is the reason.
        view(rows, CheckBox.class, null).performClick();
        EditText quantity = (EditText) view(rows, EditText.class, null);
        ((EditText) view(frame, EditText.class, null)).setText("Too big");
        // more than was ordered: the field shows an error and nothing is sent
        quantity.setText("3");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // The first Button in the frame submits the form.
        view(frame, Button.class, null).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A quantity of 3 against the 2 ordered must set an error on the field and leave the store
        // without a return.
        assertTrue(quantity.getError() != null && host.store.returnOf(orderId).isEmpty());
        quantity.setText("1");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        view(frame, Button.class, null).performClick();
        Intent shown = Host.nextStarted();
        assertEquals(MerchandiseReturnActivity.class.getName(), shown.getComponent().getClassName());
        // With 1 the return is created and MerchandiseReturnActivity opens. The store's record
        // lists the chosen line with quantity 1, followed by the reason.
        assertEquals("{" + orderId + "00=1} Too big", host.store.returnOf(orderId));
    }

    @Test
    public void returnQuantityTooLongToReadIsRefused() throws Exception {
        View frame = returnForm(1);
        RecyclerView rows = (RecyclerView) view(frame, RecyclerView.class, null);
        view(rows, CheckBox.class, null).performClick();
        EditText quantity = (EditText) view(rows, EditText.class, null);
        ((EditText) view(frame, EditText.class, null)).setText("Too big");
        quantity.setText("1");
        // The field first holds a valid 1 and then an 11-digit value above the int maximum of
        // 2147483647, so it cannot be read as an int. The form must flag it rather than send the
        // earlier 1.
        quantity.setText("99999999999");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        view(frame, Button.class, null).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No create_rma_slip call, the one that creates the return, may be recorded.
        assertTrue(quantity.getError() != null && host.store.requests.stream().noneMatch(r -> r.contains("create_rma_slip")));
    }

    @Test
    public void returnOfTwoSizesOfOneProductAfterEmptyReason() throws Exception {
        host.store.addOrderLine(orderId, "1", "1"); // t-shirt S
        host.store.addOrderLine(orderId, "1", "2"); // t-shirt M
        View frame = returnForm(3);
        List<CheckBox> lines = Host.views(frame, CheckBox.class, null);
        // Boxes 1 and 2 are the two added lines, and the original line at 0 stays unchecked.
        lines.get(1).performClick();
        lines.get(2).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        view(frame, Button.class, null).performClick(); // no reason: nothing is sent
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.store.returnOf(orderId).isEmpty());
        ((EditText) view(frame, EditText.class, null)).setText("Too small");
        List<EditText> fields = Host.views(frame, EditText.class, null); // the reason, then a quantity per line
        fields.get(2).setText("5"); // more than was ordered; the next line's valid entry must not clear it
        // fields.get(2) is the quantity of the first added line and fields.get(3) that of the
        // second.
        fields.get(3).setText("1");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        view(frame, Button.class, null).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One line over its ordered amount must block the whole return, even though the other line
        // is valid.
        assertTrue(host.store.requests.stream().noneMatch(r -> r.contains("create_rma_slip")));
        fields.get(2).setText("1");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        view(frame, Button.class, null).performClick();
        assertEquals(MerchandiseReturnActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        String sent = host.store.returnOf(orderId);
        // Both chosen lines must be sent with quantity 1 each, and the reason comes last.
        assertTrue(sent, sent.contains(orderId + "01=1") && sent.contains(orderId + "02=1") && sent.endsWith("} Too small"));
    }

    @Test
    public void returnRowOpensReturnDetails() throws Exception {
        // The return is created directly in the store, so the list under option 5 has exactly one
        // row.
        String returnId = host.store.requestReturn(orderId, 1, "Too big");
        Activity returns = open(5);
        RecyclerView rows = returns.findViewById(R.id.returnsList);
        assertTrue(Host.waitUntil(() -> rows.getChildCount() == 1));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        rows.getChildAt(0).performClick();
        Activity details = Host.start(Host.nextStarted());
        assertTrue(Host.describe(details), Host.waitUntil(() -> Host.describe(details).contains("Mug the best is yet to come")));
        assertTrue(Host.describe(details), Host.describe(details).contains("RET" + returnId) && Host.describe(details).contains("Too big"));
        // The bar on top: its title and the up arrow back.
        assertTrue(Host.describe(details), Host.describe(details).contains("[" + details.getString(R.string.return_det) + "]"));
        assertEquals(1, Host.views(details.getWindow().getDecorView(), ImageButton.class, "Navigate up").size());
    }

    @Test
    public void returnListDownloadsReturnPdf() throws Exception {
        String returnId = host.store.requestReturn(orderId, 1, "Too big");
        Activity returns = open(5);
        RecyclerView rows = returns.findViewById(R.id.returnsList);
        assertTrue(Host.waitUntil(() -> rows.getChildCount() == 1));
        // The row shows the order as "Order #" followed by its id.
        assertTrue(Host.describe(returns), Host.describe(returns).contains("Order #" + orderId));
        view(rows.getChildAt(0), ImageButton.class, null).performClick();
        // In this list, item 1 of the popup downloads the return's PDF.
        clickPopupItem(returns, 1);
        nothingAsked(returns);
        assertTrue(lastDownload(), lastDownload().startsWith(host.store.baseUrl() + "return_pdf?") && lastDownload().contains("id_order_return=" + returnId));
        assertTrue(fetch(lastDownload()).startsWith("%PDF"));
    }

    @Test
    public void creditSlipListsAndDownloads() throws Exception {
        // The store issues one credit slip for the order, and its id must show on the row.
        String slipId = host.store.issueCreditSlip(orderId);
        Activity slips = open(6);
        RecyclerView rows = slips.findViewById(R.id.slips_list);
        assertTrue(Host.waitUntil(() -> rows.getChildCount() == 1));
        assertTrue(Host.describe(slips), Host.describe(slips).contains(slipId));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        ((OrderCardBinding) DataBindingUtil.getBinding(rows.getChildAt(0))).actionButton.performClick();
        nothingAsked(slips);
        assertTrue(lastDownload(), lastDownload().startsWith(host.store.baseUrl() + "download_file?") && lastDownload().contains("id_order_slip=" + slipId));
        assertTrue(fetch(lastDownload()).startsWith("%PDF"));
    }

    @Test
    public void myVouchersListsStoreVouchers() throws Exception {
        Activity vouchers = open(8);
        // Option 8 lists the vouchers the store provides, and both codes must show.
        assertTrue(Host.describe(vouchers), Host.waitUntil(() -> Host.describe(vouchers).contains("WELCOME10")));
        assertTrue(Host.describe(vouchers), Host.describe(vouchers).contains("FIVEOFF"));
    }

    @Test
    public void personalDataDownloadsWithToken() throws Exception {
        // Option 14 takes the accessData extra, a JSON array of labels. This screen starts another
        // activity, which is read next and started.
        Host.start(new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("option", 14)
                .putExtra("accessData", "[\"Access my data\",\"Erase my data\"]"));
        Activity data = Host.start(Host.nextStarted());
        assertTrue(Host.describe(data), Host.describe(data).contains("Access my data"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        view(data.getWindow().getDecorView(), TextView.class, "Download PDF").performClick();
        // The download must ask for the PDF form of the data, and the fetched file must contain
        // the logged-in account's email address.
        assertTrue(lastDownload(), lastDownload().startsWith(host.store.baseUrl() + "personal_data?") && lastDownload().contains("file_type=pdf"));
        String pdf = fetch(lastDownload());
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("pub@example.com"));
    }
}
