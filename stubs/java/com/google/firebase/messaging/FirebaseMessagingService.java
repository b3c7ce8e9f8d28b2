// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which is not served here.
// The platform would start the app's subclass (declared for com.google.firebase.MESSAGING_EVENT)
// and hand it each push message and each new token; here a test or the start command does that
// through deliverMessage / deliverNewToken with a service it created (e.g. Robolectric's
// buildService(...).create()).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Hands a push message, built from its data map, to the service. */
    public static void deliverMessage(FirebaseMessagingService service, Map<String, String> data) {
        service.onMessageReceived(new RemoteMessage(data));
    }

    /** Hands a push message with a notification payload to the service. */
    public static void deliverMessage(FirebaseMessagingService service, RemoteMessage message) {
        service.onMessageReceived(message);
    }

    /** Gives the device a new token and tells the service, as the platform does on a refresh. */
    public static void deliverNewToken(FirebaseMessagingService service, String token) {
        FirebaseMessaging.getInstance().setToken(token);
        service.onNewToken(token);
    }
}
