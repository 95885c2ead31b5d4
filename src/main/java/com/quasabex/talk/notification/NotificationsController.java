/*
 * Shows notifications for server pushes: each method first drops pushes not meant for this build,
 * then builds through NotificationUtils with all defaults, posts under a fixed tag and id and logs
 * an analytics event. The update path also records a critical flag and links to a store page.
 */
package com.quasabex.talk.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;

import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.notification.model.PushText;
import com.quasabex.talk.notification.model.PushUpdateApp;
import com.quasabex.talk.utils.Preference;
import com.quasabex.talk.utils.YandexMetricaUtils;

public class NotificationsController {

    /**
     * A push passes only if requestedCode is absent or equals 95 and lessCode is absent or at
     * least 95; lessCode 96 passes, 94 is dropped.
     */
    public static void message(PushText pushText) {
        if (pushText.getRequestedCode() != null && !pushText.getRequestedCode().equals(95))
            return;
        if (pushText.getLessCode() != null && pushText.getLessCode() < 95)
            return;

        final Context context = ApplicationChat.getContext().getApplicationContext();
        Notification notification = NotificationUtils.builder(pushText.getTitle(), pushText.getText(), true)
                .setDefaults(-1)
                .build();
        NotificationManagerCompat.from(context)
                .notify("push", NotificationUtils.NOTIFICATION_PUSH_MESSAGE, notification);
        YandexMetricaUtils.event("Push", "MESSAGE уведомление", pushText.getText());
    }

    public static void update(PushUpdateApp app) {
        if (app.getRequestedCode() != null && !app.getRequestedCode().equals(95))
            return;
        if (app.getLessCode() != null && app.getLessCode() < 95)
            return;

        // Any letter case of "CRITICAL" stores 95 under "update_critical"; nothing here clears it.
        if ("CRITICAL".equalsIgnoreCase(app.getLevel())) {
            Preference.getInstance().put("update_critical", 95);
        }

        Context context = ApplicationChat.getContext();

        // Links to the package named in the push, or to this app when none is given.
        String link = "market://details?id=" + ((app.getPackage() != null) ? app.getPackage() : context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(link));

        Notification notification = NotificationUtils.builder(app.getTitle(), app.getText(), intent, true)
                .setLights(Color.BLUE, 100, 100)
                .setDefaults(-1)
                .build();
        // Same tag and id as NotificationUtils.updateApp, so either replaces the other.
        NotificationManagerCompat.from(context)
                .notify("update", NotificationUtils.NOTIFICATION_UPDATE, notification);
        YandexMetricaUtils.event("Push", "UPDATE уведомление", String.valueOf(95));
    }

}
