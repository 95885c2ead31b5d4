/*
 * Turns a push payload into a notification at construction time: the notice kind picks the branch,
 * Gson parses the JSON string into PushUpdateApp, and the matching NotificationsController method
 * shows it.
 */
package com.quasabex.talk.notification;

import android.content.Context;

import com.google.gson.Gson;
import com.quasabex.talk.notification.model.PushUpdateApp;
import com.quasabex.talk.utils.YandexMetricaUtils;

class NotificationHandler {

    private final NotificationNotice notificationNotice;
    private final String noticeData;

    public NotificationHandler(Context context, NotificationNotice notificationNotice, String noticeData) {
        this.notificationNotice = notificationNotice;
        this.noticeData = noticeData;
        // Errors from parsing or display are reported to analytics under "[Push] " plus the method
        // name instead of being thrown.
        try {
            parseString();
        } catch (Throwable throwable) {
            YandexMetricaUtils.error("[Push] " + notificationNotice.getMethodName(), throwable);
        }
    }

    private void parseString() {
        // Other notice kinds show nothing.
        switch (notificationNotice) {
            case PUSH_MESSAGE:
                PushUpdateApp pushText = new Gson().fromJson(noticeData, PushUpdateApp.class);
                NotificationsController.message(pushText);
                break;
            case PUSH_UPDATE:
                PushUpdateApp app = new Gson().fromJson(noticeData, PushUpdateApp.class);
                NotificationsController.update(app);
                break;
        }
    }

}
