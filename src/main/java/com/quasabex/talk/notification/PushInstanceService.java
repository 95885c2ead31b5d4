/*
 * When Firebase issues a new registration token, stores it in preferences under "fcm_token" and
 * subscribes the device to the app's topic; a missing instance or token ends the call before
 * either step.
 */
package com.quasabex.talk.notification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quasabex.talk.utils.Preference;

public class PushInstanceService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        if (instanceId == null) return;
        String token = instanceId.getToken();
        if (token == null) return;
        Preference.getInstance().put("fcm_token", token);

        FirebaseMessaging.getInstance().subscribeToTopic("QuasaBexAndroid");
    }

}
