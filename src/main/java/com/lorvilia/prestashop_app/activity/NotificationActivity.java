/*
 * Lists the user's notifications in the drawer frame: on creation it clears this app's
 * notifications from the system tray, requests the notification feed with the screen width, and
 * inflates one AddressBinding2 row per notification into a linear container. Tapping a row opens a
 * product, a catalog category or the home screen, depending on the notification's type. When
 * parsing finishes without an exception, the unread counter is reset to zero and the options menu
 * is rebuilt. A null document shows the empty view, and requests tagged with the class name are
 * cancelled in onStop.
 */
package com.lorvilia.prestashop_app.activity;

import app.databinding.AddressBinding2;

import app.network.RegistrationRequest;

import app.util.PrefsStore;

import app.api.ApiEndpoints;

import auth.NavigationIntents;

import constants.IntentKeys;

import com.lorvilia.prestashop_app.MobikulApplication;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Banner;
import com.lorvilia.prestashop_app.model.Category;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NotificationActivity extends DrawerActivity {

    LinearLayout notificationContainer;
    ScrollView notificationScroll;
    RelativeLayout mNoNotificationView;

    /**
     * <p>
     * Called when the Activity is created.
     * </p>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDrawerContent();
        getLayoutInflater().inflate(R.layout.activity_user_detail, frame, true);
        setBottomBarSelected(BottomBarItem.NOTIFICATION);

        // getSystemService may return null, hence the check before cancelling every notification
        // this app has posted.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        notificationContainer = findViewById(R.id.container);
        mNoNotificationView = findViewById(R.id.noNotificationView);
        notificationScroll = findViewById(R.id.notificationScroll);
        requestNotifications();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setBottomBarSelected(BottomBarItem.NOTIFICATION);
    }

    @Override
    public void onStop() {
        super.onStop();
        RegistrationRequest.cancelAll(this, getClass().getName());
    }

    /**
     * Listener for requestNotifications: if getDocument gives no Document, it hides the progress
     * bar and shows the empty view here; otherwise showNotifications handles both.
     */
    private void onNotificationsLoaded(String response) {
        @Nullable Document document = getDocument(response);
        if (document != null) {
            showNotifications(document);
        }
        else {
            mainProgressBar.setVisibility(View.GONE);
            mNoNotificationView.setVisibility(View.VISIBLE);
        }
    }

    public void requestNotifications() {
        HashMap<String, String> params = new HashMap<>();
        params.put("width", String.valueOf(getScreenWidth()));
        // Tagged with the class name, matching the cancelAll in onStop.
        new RegistrationRequest(this, getClass().getName())
                .setEndpoint(ApiEndpoints.NOTIFICATIONS)
                    .setParams(params)
                    .setListener(this::onNotificationsLoaded)
                    .send();
    }

    /**
     * Collects a Banner from each notification under each notifications element, each needing
     * title, description, type, id_page and image_link children; a missing one throws, and the
     * catch skips all rendering and the unread reset.
     */
    public void showNotifications(Document document) {
        List<com.lorvilia.prestashop_app.model.Banner> notifications = new ArrayList<>();
        try {
            NodeList notificationsNodeList = document.getElementsByTagName("notifications");
            for (int i = 0; i < notificationsNodeList.getLength(); i++) {
                Element element = (Element) notificationsNodeList.item(i);
                NodeList notificationNodeList = element.getElementsByTagName("notification");
                for (int j = 0; j < notificationNodeList.getLength(); j++) {
                    Element notificationElement = (Element) notificationNodeList.item(j);
                    Banner notification = new Banner(
                            notificationElement.getElementsByTagName("title").item(0).getTextContent(), notificationElement.getElementsByTagName("description").item(0).getTextContent(), notificationElement.getElementsByTagName("type").item(0).getTextContent(), notificationElement.getElementsByTagName("id_page").item(0).getTextContent(), notificationElement.getElementsByTagName("image_link").item(0).getTextContent());
                    notifications.add(notification);
                }
            }
            // With no notifications only the empty view is shown and the scroll view keeps its
            // initial visibility.
            if (notifications.size() > 0) {
                LinearLayout mainLayout = notificationContainer;
                for (int i = 0; i < notifications.size(); i++) {
                    LayoutInflater inflater = LayoutInflater.from(mainLayout.getContext());
                    // Inflating with attachToParent true adds each row to the container
                    // immediately, so no separate addView is needed.
                    AddressBinding2 listGroupItemBinding = AddressBinding2.inflate(inflater, mainLayout, true);

                    listGroupItemBinding.setAddress(notifications.get(i));
                    // The click handler reads the Banner from the tag of the clicked view rather
                    // than from the loop, so secondLayout's tag must hold a Banner when tapped; a
                    // null tag throws on getType.
                    listGroupItemBinding.secondLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Banner notification = ((Banner) v.getTag());
                            Intent intent;
                            // The type is trimmed first, so " product " matches; product opens the
                            // application's product activity with id and title, category builds a
                            // Category from the same id and title for the catalog intent, and any
                            // other type goes home with CLEAR_TOP.
                            if (notification.getType().trim().equals("product")) {
                                intent = new Intent(NotificationActivity.this, ((MobikulApplication) getApplicationContext()).getProductActivityClass());
                                intent.putExtra(IntentKeys.KEY_PRODUCT_ID, notification.getId());
                                intent.putExtra(IntentKeys.KEY_PRODUCT_NAME, notification.getTitle());
                            } else if (notification.getType().trim().equals("category")) {
                                Category category = new Category();
                                category.setCatCode(notification.getId());
                                category.setCatName(notification.getTitle());
                                intent = NavigationIntents.createCatalogIntent(NotificationActivity.this, category);
                            } else {
                                intent = new Intent(NotificationActivity.this, HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                            startActivity(intent);

                        }
                    });

                }
                notificationScroll.setVisibility(View.VISIBLE);

            } else {
                mNoNotificationView.setVisibility(View.VISIBLE);
            }
            // Reached only when parsing finished without an exception; the zero count is stored
            // and invalidateOptionsMenu makes the menu prepare itself again.
            PrefsStore.setUnreadNotification(this, 0);
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the progress bar is hidden whether or not parsing failed.
        mainProgressBar.setVisibility(View.GONE);

    }


}
