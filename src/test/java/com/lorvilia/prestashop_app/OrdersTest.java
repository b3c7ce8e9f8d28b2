package com.lorvilia.prestashop_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import app.util.PrefsStore;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private Host host;
    private String orderId;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        orderId = host.store.placeOrder("1", "4", 2);
        assertTrue(Host.logIn("pub@example.com", "123456789"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        host.store.stop();
    }

    private static Activity open(int option) throws Exception {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("option", option));
    }

    /** Clicks the entry of the popup menu the app has just shown. */
    private static void clickPopupItem(Activity activity, int position) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView list = (ListView) find(windows.get(windows.size() - 1), v -> v instanceof ListView);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View withText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** The platform answers the screen's last permission request with "granted". */
    private static void grantAsked(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private String lastDownload() {
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        int n = shadowOf(dm).getRequestCount();
        return n == 0 ? "" : shadowOf(shadowOf(dm).getRequest(n - 1)).getUri().toString();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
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
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        clickPopupItem(activity, 1);
        Intent cart = Host.nextStarted();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertTrue(host.store.cartContent(String.valueOf(PrefsStore.getCartId(activity))).contains("4:0 x2"));
        // invoice: the permission request carries the order id as its code; the platform answers "granted"
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        clickPopupItem(activity, 2);
        grantAsked(activity);
        assertTrue(lastDownload(), lastDownload().startsWith(host.store.baseUrl() + "invoice?") && lastDownload().contains("id_order=" + orderId));
        assertTrue(fetch(lastDownload()).startsWith("%PDF"));
    }

    @Test
    public void orderDetailShowsOrderAndDownloadsInvoice() throws Exception {
        Activity detail = openOrderDetail();
        assertTrue(Host.describe(detail), Host.describe(detail).contains("ORD" + orderId));
        withText(detail, "Invoice").performClick();
        grantAsked(detail);
        assertTrue(lastDownload(), lastDownload().startsWith(host.store.baseUrl() + "download_invoice?") && lastDownload().contains("id_order=" + orderId));
        assertTrue(fetch(lastDownload()).startsWith("%PDF"));
    }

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
        withText(detail, "Messages").performClick();
        assertTrue(Host.waitUntil(() -> detail.findViewById(R.id.message_input) != null));
        ((EditText) detail.findViewById(R.id.message_input)).setText("Please gift-wrap it");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        find(detail.findViewById(R.id.frame_container), v -> "Send".contentEquals(String.valueOf(v.getContentDescription()))).performClick();
        assertTrue(Host.waitUntil(() -> host.store.orderMessages(orderId).contains("customer: Please gift-wrap it")));
        assertTrue(Host.waitUntil(() -> Host.describe(detail).contains("Please gift-wrap it")));
    }

    @Test
    public void merchandiseReturnHoldsChosenQuantity() throws Exception {
        Activity detail = openOrderDetail();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        withText(detail, "Return").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View frame = detail.findViewById(R.id.frame_container);
        RecyclerView rows = (RecyclerView) find(frame, v -> v instanceof RecyclerView);
        assertTrue(Host.waitUntil(() -> rows.getChildCount() == 1));
        ((CheckBox) find(rows, v -> v instanceof CheckBox)).performClick();
        ((EditText) find(rows, v -> v instanceof EditText)).setText("1");
        ((EditText) find(frame, v -> v instanceof EditText)).setText("Too big");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        find(frame, v -> v instanceof Button).performClick();
        Intent shown = Host.nextStarted();
        assertEquals(MerchandiseReturnActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("{" + orderId + "00=1} Too big", host.store.returnOf(orderId));
    }
}
