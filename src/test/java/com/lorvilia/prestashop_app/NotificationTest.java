/*
 * Checks how the app handles store notifications. The areas covered are the in-app inbox reached
 * from home, pushes that arrive while the app runs, a push tapped while the app is in the
 * background, and registration of the push token. Pushes are handed to a service built through
 * Robolectric, and the NotificationManager shadow lists each notification posted. Each test reads
 * the intent that a notification or inbox row leads to, then checks its target screen and the id
 * it carries as an extra. The push fields type and id_page therefore decide where a tap lands.
 */
package com.lorvilia.prestashop_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvilia.prestashop_app.activity.HomeActivity;
import com.lorvilia.prestashop_app.activity.OrderDetailsActivity;
import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.activity.SplashScreenActivity;
import com.lorvilia.prestashop_app.activity.CatalogActivity;
import com.lorvilia.prestashop_app.firebase.MyFcmListenerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import constants.IntentKeys;
import host.Host;

/**
 * A fresh Host, and with it a fresh store, is made before each test, and the store is stopped
 * after it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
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
    public void inboxListsTheStoreNotificationsAndATapOpensItsPage() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Activity home = Host.start(Host.nextStarted());
        // The home entry labelled "Notifications" is clicked directly rather than through a
        // parent-climbing tap, so the first matching text view must be clickable itself.
        Host.views(home.getWindow().getDecorView(), android.widget.TextView.class, "Notifications").get(0).performClick();
        Activity inbox = Host.start(Host.nextStarted());
        // The inbox lists each notification with its title and body. The wait ends once the first
        // notification's title and body show together.
        assertTrue(Host.waitUntil(() -> Host.describe(inbox).contains("[Summer sale] [T-shirts at a lower price]")));
        ViewGroup rows = inbox.findViewById(R.id.container);
        // Rows are read in order: row 0 leads to a product, and row 1 leads to a catalog by
        // category code.
        rows.getChildAt(0).performClick();
        Intent product = Host.nextStarted();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra(IntentKeys.PRODUCT_ID));
        rows.getChildAt(1).performClick();
        Intent category = Host.nextStarted();
        assertEquals(CatalogActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("7", category.getStringExtra(IntentKeys.EXTRA_CATEGORY_CODE));
    }

    @Test
    public void pushWhileRunningShowsANotificationThatOpensItsPage() throws Exception {
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Each row gives a push type, its id_page, the screen the notification must open and the
        // extra that must carry the id. The "other" type has no id and no extra, and opens home.
        String[][] pushes = {{"product", "3", ProductActivity.class.getName(), IntentKeys.PRODUCT_ID},
                {"category", "7", CatalogActivity.class.getName(), IntentKeys.EXTRA_CATEGORY_CODE},
                {"order", "5", OrderDetailsActivity.class.getName(), IntentKeys.ORDER_ID},
                {"other", "", HomeActivity.class.getName(), null}};
        for (int i = 0; i < pushes.length; i++) {
            String[] push = pushes[i];
            // The title carries the loop index so each notification can be told apart.
            FirebaseMessagingService.deliverMessage(service, Map.of("title", "News " + i, "body", "Have a look", "type", push[0], "id_page", push[1]));
            // shown copies i + 1 into an effectively final local for the lambda. Each push adds
            // one notification, so after the fourth push four are shown.
            int shown = i + 1;
            assertTrue(Host.waitUntil(() -> shadowOf(manager).size() == shown));
            List<Notification> all = shadowOf(manager).getAllNotifications();
            // The last posted notification is taken as the one for this push, and the title check
            // confirms it.
            Notification notification = all.get(all.size() - 1);
            assertEquals("News " + i, notification.extras.getString(Notification.EXTRA_TITLE));
            // The saved intent is the one wrapped in the notification's PendingIntent, so its
            // component and extras are what a tap would open.
            Intent target = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(push[2], target.getComponent().getClassName());
            if (push[3] != null) {
                assertEquals(push[1], target.getStringExtra(push[3]));
            }
        }
    }

    @Test
    public void eachPushKeepsItsOwnTargetAndThePayloadTitle() throws Exception {
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        FirebaseMessagingService.deliverMessage(service, Map.of("title", "First", "body", "Look", "type", "product", "id_page", "3"));
        assertTrue(Host.waitUntil(() -> shadowOf(manager).size() == 1));
        // The second push has both a data part and a notification part. Its title and body come
        // from the notification part, while its target still comes from the data.
        FirebaseMessagingService.deliverMessage(service, new RemoteMessage(Map.of("type", "product", "id_page", "4"),
                new RemoteMessage.Notification("Summer sale", "Half price", null)));
        // Two notifications side by side show that the second did not replace the first.
        assertTrue(Host.waitUntil(() -> shadowOf(manager).size() == 2));
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Notifications are found by title rather than by position in the shadow's list.
        Notification first = all.stream().filter(n -> "First".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        assertEquals("3", shadowOf(first.contentIntent).getSavedIntent().getStringExtra(IntentKeys.PRODUCT_ID));
        Notification second = all.stream().filter(n -> n != first).findFirst().get();
        assertEquals("Summer sale", second.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price", second.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("4", shadowOf(second.contentIntent).getSavedIntent().getStringExtra(IntentKeys.PRODUCT_ID));
    }

    @Test
    public void pushTappedInTheBackgroundIsRoutedBySplash() throws Exception {
        // The intent launches splash with the push fields as extras, the way a push tapped outside
        // the app reaches it. Splash must route it by type and id_page.
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .putExtra("type", "order").putExtra("id_page", "5").putExtra("title", "Your order shipped");
        Robolectric.buildActivity(SplashScreenActivity.class, tapped).setup();
        Intent order = Host.nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("5", order.getStringExtra(IntentKeys.ORDER_ID));
    }

    @Test
    public void pushTokenIsRegisteredWithTheStoreAndAgainAtLogin() throws Exception {
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        // A new token is handed to the service, which must send it to the store's registration
        // endpoint.
        FirebaseMessagingService.deliverNewToken(service, "device-token-1");
        assertTrue(Host.waitUntil(() -> host.store.pushTokens.containsKey("device-token-1")));
        // The pattern allows exactly one "?" in the line and requires outputformat=json somewhere
        // in the query.
        assertTrue(host.store.requests.stream().anyMatch(r -> r.matches("POST /api/register_gcm_user\\?[^?]*outputformat=json[^?]*")));
        assertTrue(Host.logIn("pub@example.com", "123456789"));
        // After the login the same token is sent again, and the store's value for it becomes "1".
        assertTrue(Host.waitUntil(() -> "1".equals(host.store.pushTokens.get("device-token-1"))));
    }
}
