/*
 * Receives Firebase Cloud Messaging callbacks, turns each incoming message into a system
 * notification whose tap opens a product, category, order or home screen, and registers each new
 * non-null token with the shop server. onMessageReceived increments the unread counter in
 * PrefsStore, merges the notification and data payloads, and passes the result to
 * showNotification. showNotification reads that counter back as both the notification id and the
 * PendingIntent request code. onNewToken subscribes to the topics array, saves the token in
 * PrefsStore and hands it to sendTokenToServer, which wraps it in XML with the customer, device
 * and admin ids and posts it.
 */
package com.lorvilia.prestashop_app.firebase;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import app.util.PrefsStore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import auth.NavigationIntents;

import app.api.ApiEndpoints;

import app.network.RegistrationRequest;

import constants.IntentKeys;

import com.google.android.gms.tasks.Task;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvilia.prestashop_app.MobikulApplication;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.HomeActivity;
import com.lorvilia.prestashop_app.activity.OrderDetailsActivity;
import com.lorvilia.prestashop_app.model.Category;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The only field is a constant, so any state shared between callbacks lives in PrefsStore.
 */
public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * Every entry here is subscribed again in subscribeToTopics each time onNewToken runs.
     */
    private static final String[] topics = {"global_mobile"};


    /**
     * When imageURL is non-null, posting waits for an asynchronous Glide load; otherwise the
     * notification is posted before return. Nothing is posted if the NotificationManager service
     * is unavailable.
     */
    private void showNotification(String title, String messageBody, String type, String idPage, String imageURL) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // onMessageReceived has already incremented this counter, so a stored 4 becomes 5 there
        // and this reads 5; a new id per message keeps older notifications from being replaced.
        int notificationId = PrefsStore.getUnreadNotification(getApplicationContext());
        if (notificationManager != null) {
            // Channels exist from Android O on, and the builder posts to the "Default" channel id,
            // so the channel is created first; creating it again with the same id does not reset
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                NotificationChannel notificationChannel = new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            Intent intent;
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            // Null becomes "" and whitespace is trimmed, so " order " opens order details;
            // matching is case-sensitive, so "Order" opens the home screen.
            String finalType = type == null ? "" : type.trim();
            if (finalType.equals("product")) {
                Class productActivityClass = ((MobikulApplication) getApplication()).getProductActivityClass();
                intent = new Intent(this, productActivityClass);
                intent.putExtra(IntentKeys.productId, idPage);
                intent.putExtra(IntentKeys.productName, title);

            } else if (finalType.equals("category")) {
                // A Category carrying only the page id as its code and the title as its name is
                // built for the catalog intent.
                Category category = new Category();
                category.setCatCode(idPage);
                category.setCatName(title);
                intent = NavigationIntents.createCatalogIntent(this, category);

            } else if (finalType.equals("order")) {
                intent = new Intent(this, OrderDetailsActivity.class);
                intent.putExtra(IntentKeys.orderId, idPage);

            } else {
                intent = new Intent(this, HomeActivity.class);
            }
            // If the target activity is already in the task, the activities above it are cleared;
            // the extra marks the launch as coming from a notification.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from_notification", true);


            PendingIntent pendingIntent;

            // From Android 12 (S) a PendingIntent must state its mutability, hence FLAG_IMMUTABLE.
            // The request code is the notification id, so each notification keeps its own extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, notificationId, intent, flags | PendingIntent.FLAG_IMMUTABLE);
            } else {
                // Below S the intent is one-shot and can be sent once; the UPDATE_CURRENT value in
                // flags is used only on the S branch.
                pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
            }

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // This placeholder is the large icon of every notification, including ones that later
            // get a big picture.
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.m_empty_image);

            // setPriority affects versions before O; from O on, the channel's importance governs.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Default")
                    .setSmallIcon(R.drawable.mpos_notification_icon)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setLargeIcon(largeIcon)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_HIGH);


            // Here the notification is posted only from a Glide callback, once the load succeeds
            // or fails. Because onMessageReceived builds imageURL with String.valueOf, a missing
            // image arrives as the text "null"; imageURL is null only when the message had neither
            // a notification nor a data payload.
            if (imageURL != null) {
                Glide.with(this)
                        .asBitmap()
                        .load(imageURL)
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                // asBitmap makes the untyped resource a Bitmap, so the cast holds.
                                applyBitmap((Bitmap) resource, transition);
                            }

                            public void applyBitmap(final Bitmap bitmap, Transition transition) {
                                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                                style.setSummaryText(messageBody);
                                style.bigPicture(bitmap);
                                builder.setStyle(style);
                                notificationManager.notify(notificationId,builder.build());
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle().bigText(messageBody).setBigContentTitle(title);
                                builder.setStyle(textStyle);
                                notificationManager.notify(notificationId,builder.build());
                            }
                        });
            } else {
                NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle().bigText(messageBody).setBigContentTitle(title);
                builder.setStyle(textStyle);
                notificationManager.notify(notificationId,builder.build());
            }
        }
    }

    /**
     * Subscription is asynchronous; each topic's outcome arrives later through
     * logSubscriptionResult.
     */
    private void subscribeToTopics() {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        for (String topic : topics) {
            firebaseMessaging
                    .subscribeToTopic(topic)
                    .addOnCompleteListener(task -> logSubscriptionResult(topic, task));
        }
    }

    /**
     * Listener for the registration POST in sendTokenToServer; it receives the response text.
     */
    private static void logRegisterToken(String response) {
        new StringBuilder().append("registerToken:POST_REGISTER_TOKEN : ").append(response);

    }

    private static void logSubscriptionResult(String topic, Task task) {
        if (task.isSuccessful())
            new StringBuilder().append("Successfully subscribed to topic!").append(topic);
        else {
            new StringBuilder().append("Failed to subscribe to topic.").append(topic);
        }
    }


    /**
     * Builds an XML body with root prestashop holding one registergcmuser element, whose children
     * are the params entries, e.g. <id_customer>42</id_customer>, and posts it to the registration
     * endpoint. Any exception while building or sending is printed and swallowed, so the caller
     * gets no sign of failure.
     */
    public void sendTokenToServer(Context context, String customer_id, String admin_id, String token) {
        new StringBuilder().append("getToken isEmpty:-> ").append(PrefsStore.getToken(context).isEmpty());
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        HashMap<String, String> params = new HashMap<>();
        params.put("id_registration", token);
        // customer_id is already a String, so null is sent as the text "null".
        params.put("id_customer", String.valueOf(customer_id));
        params.put("id_android", android_id);
        // Null, "" and "0" omit id_admin, while "12" adds <id_admin>12</id_admin>.
        if (admin_id != null && (!admin_id.equals("") && !admin_id.equals("0"))) {
            params.put("id_admin", admin_id);
        }
        try {
            new StringBuilder().append("admin_id:-> ").append(admin_id);
            //building xml by serializing the parameters
            DocumentBuilderFactory dbf;
            dbf = DocumentBuilderFactory.newInstance();

            dbf.setNamespaceAware(true);

            DocumentBuilder db = dbf.newDocumentBuilder();
            DOMImplementation domImpl = db.getDOMImplementation();
            final String namespace = "http://www.w3.org/1999/xlink";
            // Only the root is created in a namespace; the children made with createElement have
            // none.
            Document doc = domImpl.createDocument(namespace, "prestashop", null);
            doc.setXmlVersion("1.0");
            doc.setXmlStandalone(true);

            final Element rootElement = doc.getDocumentElement();
            Element mainRootElement = doc.createElement("registergcmuser");

            rootElement.appendChild(mainRootElement);


            // HashMap iteration order is unspecified, so the order of the child elements is not
            // fixed.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                Element childElement = doc.createElement(entry.getKey());
                childElement.appendChild(doc.createTextNode(entry.getValue()));
                mainRootElement.appendChild(childElement);
            }

            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            // No XML declaration and indented output, so the body begins with the root element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter sw = new StringWriter();
            StreamResult result = new StreamResult(sw);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);

            String xmlString = sw.toString();
            // Unlike registerToken in MyInstanceIDListenerService, this request also sets
            // outputformat to json in its params map.
            new RegistrationRequest(context, getClass().getName())
                    .setMethod(RegistrationRequest.methodPost)
                    .setEndpoint(ApiEndpoints.REGISTER_GCM_USER)
                    .setParams(new HashMap<>(java.util.Collections.singletonMap("outputformat", "json")))
                    .setBody(xmlString)
                    .setListener(MyFcmListenerService::logRegisterToken)
                    .send();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            new StringBuilder().append("onMessageReceived: ").append(message);
            // Incremented before parsing, so each message takes a fresh id even if a later step
            // throws and nothing is shown.
            int notificationId = PrefsStore.getUnreadNotification(getApplicationContext());
            PrefsStore.setUnreadNotification(getApplicationContext(), notificationId+1);
            String finalTitle = null;
            String finalMessage = null;
            String finalImage = null;
            String finalImageLarge = null;
            String finalType = null;
            String finalEntityId = null;

            if (message.getNotification() != null) {
                finalImage = String.valueOf(message.getNotification().getImageUrl());
                finalTitle = String.valueOf(message.getNotification().getTitle());
                finalMessage = String.valueOf(message.getNotification().getBody());
            }

            // An absent title or body keeps the notification payload's. String.valueOf turns an
            // absent key into the text "null", so every final* value is non-null on this branch.
            // A missing type therefore opens the home screen.
            Map<String, String> data = message.getData();
            if (!data.isEmpty()) {
                String title = data.get("title") != null ? data.get("title") : String.valueOf(finalTitle);
                finalTitle = title;
                String body = data.get("body") != null ? data.get("body") : String.valueOf(finalMessage);
                finalMessage = body;
                String type = String.valueOf(data.get("type"));
                finalType = type;

                String entityId = String.valueOf(data.get("id_page"));
                finalEntityId = entityId;

                // With a data payload the big picture comes only from attachment; the notification
                // payload's image URL in finalImage is not passed on.
                finalImageLarge = String.valueOf(data.get("attachment"));

                new StringBuilder().append("onMessageReceived: title-> ").append(title)
                        .append(" ,body-> ").append(body)
                        .append(" ,type-> ").append(type)
                        .append(" ,id_page-> ").append(entityId)
                        .append(" ,image-> ").append(finalImage)
                        .append(" ,attachment-> ").append(finalImageLarge);
            } else {
                // Without a data payload the notification payload's image is used and type stays
                // null, so a tap opens the home screen.
                finalImageLarge = finalImage;
            }
            showNotification(finalTitle, finalMessage, finalType, finalEntityId, finalImageLarge);
        } catch (Exception e) {
            Log.e("TAG", "onMessageReceived: ", e);
        }
    }

    /**
     * Topics are subscribed even for a null token; only a non-null token is saved and sent, with
     * the customer id from PrefsStore turned into text.
     */
    @Override
    public void onNewToken(String token) {
        new StringBuilder().append("token -> ->").append(token);

        // Subscribe to all required topics
        subscribeToTopics();
        new StringBuilder().append("isLoggedIn:-> ").append(PrefsStore.isLoggedIn(getApplicationContext()));

        if (token != null) {
            // The token is saved before sending, so registerToken in MyInstanceIDListenerService
            // can later resend this value from PrefsStore.
            PrefsStore.setToken(getApplicationContext(), token);
            sendTokenToServer(getApplicationContext(),
                    String.valueOf(PrefsStore.getCustomerId(getApplicationContext())),
                    PrefsStore.getIdAdmin(getApplicationContext()),
                    token);
        }

    }

}
