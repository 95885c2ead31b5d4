/*
 * Firebase entry point for incoming pushes and token changes. onMessageReceived first hands each
 * message to AppMetrica. When the data carries a known "notice" value, it then passes the whole
 * data map as JSON to PushNotifier, which posts the notification. onNewToken forwards the token to
 * AppMetrica, stores it when running on the Google platform, and subscribes the device to a fixed
 * topic.
 */
package com.quasabex.talk.notification;

import androidx.annotation.NonNull;

import app.dns.SocketManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.quasabex.talk.socket.SocketController;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.PushServiceHelper;

import io.appmetrica.analytics.push.provider.firebase.AppMetricaMessagingService;

import java.util.Map;

public class PushService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        new AppMetricaMessagingService().processPush(this, message);
        Gson gson = new Gson();
        String notice = message.getData().get("notice");
        String payload = gson.toJson(message.getData());
        Map<String, String> data = message.getData();
        // A message without a "notice" key, or with an empty data map, is handled by AppMetrica
        // alone. An unrecognized notice name is dropped by the null check below.
        if (notice != null && !data.isEmpty()) {
            NotificationNotice eventNotice = NotificationNotice.getEnum(notice);
            if (eventNotice == null) {
                return;
            }
            // The JSON includes the "notice" key itself alongside the payload fields.
            new PushNotifier(eventNotice, new Gson().toJson(data));
        }
    }

    @Override
    public final void onNewToken(@NonNull String firebaseToken) {
        super.onNewToken(firebaseToken);
        new AppMetricaMessagingService().processToken(this, firebaseToken);
        // The token and its status are stored only on the Google platform; the topic subscription
        // below runs either way.
        if (PushServiceHelper.isGooglePlatform()){
            AppPreferences.getInstance().putString(AppPreferences.KEY_PUSH_TOKEN, firebaseToken);
            AppPreferences.getInstance().putInt(101, AppPreferences.KEY_PUSH_TOKEN_STATUS);
            // The socket is reset only when the controller instance already exists, so a token
            // that arrives earlier is just stored.
            if (SocketController.isInstanceReady()) {
                SocketManager.getInstance().reset();
            }
        }
        // Subscribes on every token change, and the completion result is not checked.
        FirebaseMessaging.getInstance().subscribeToTopic("QuasaBexAndroid").addOnCompleteListener(task -> { });
    }
}
