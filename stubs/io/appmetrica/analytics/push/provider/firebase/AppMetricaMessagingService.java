// Stand-in for io.appmetrica.analytics.push.provider.firebase.AppMetricaMessagingService (AppMetrica push, not served
// here): AppMetrica campaign pushes carry the data key "yamp"; they and new tokens are only logged.
package io.appmetrica.analytics.push.provider.firebase;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class AppMetricaMessagingService extends FirebaseMessagingService {
    private static final String TAG = "AppMetricaPush";

    public void processPush(Context context, RemoteMessage message) {
        if (message.getData().containsKey("yamp")) {
            Log.d(TAG, "campaign push not shown: no AppMetrica push here");
        }
    }

    public void processToken(Context context, String token) {
        Log.d(TAG, "push token " + token);
    }
}
