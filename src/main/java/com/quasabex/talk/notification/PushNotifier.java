/*
 * Turns one push payload into a system notification. The constructor does all the work by calling
 * showNotification. That method parses the JSON into the payload class for the notice type, checks
 * the version bounds, and posts a notification under a tag and number set for that type. Any
 * exception, including a JSON parse error, is caught and reported to AppMetrica with the notice
 * name. Update, other and message pushes also log an analytics event after posting.
 */
package com.quasabex.talk.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.AppContextHolder;

import com.google.gson.Gson;
import com.quasabex.talk.R;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.AppPreferences;

import io.appmetrica.analytics.AppMetrica;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import notifications.NotificationHelper;

import pushdata.OnlinePayload;
import pushdata.OtherPayload;
import pushdata.PushPayload;

final class PushNotifier {

    private final NotificationNotice notice;
    private final String payload;

    /**
     * Constructing the object is enough to show the push; no other method needs to be called
     * afterwards.
     */
    public PushNotifier(NotificationNotice notice, String payload) {
        this.notice = notice;
        this.payload = payload;
        try {
            showNotification();
        } catch (Throwable throwable) {
            // Catching Throwable keeps a malformed payload or a missing field from crashing the
            // calling service. The error is logged as "[Push] " followed by the notice name.
            AppMetrica.reportError("[Push] " + notice.getMethodName(), throwable);
        }
    }

    // Each push is shown only if its version constraints allow version 225.
    private void showNotification() {
        switch (notice) {
            case PUSH_UPDATE:
                PushPayload updatePushPayload = new Gson().fromJson(payload, PushPayload.class);
                // A null versionCode matches any version, and a null maxVersionCode sets no upper
                // bound. For example, versionCode 224 skips the push, while versionCode null with
                // maxVersionCode 230 shows it.
                if ((updatePushPayload.getVersionCode() == null || updatePushPayload.getVersionCode().equals(225))
                        && (updatePushPayload.getMaxVersionCode() == null || updatePushPayload.getMaxVersionCode() >= 225)) {
                    // A CRITICAL level, in any letter case, stores 225 under the critical-update
                    // key before the notification is posted; other levels leave that key
                    // unchanged.
                    if ("CRITICAL".equalsIgnoreCase(updatePushPayload.getLevel())) {
                        AppPreferences.getInstance().putInt(225, AppPreferences.KEY_CRITICAL_UPDATE_VERSION);
                    }
                    Context appContext = AppContextHolder.getContext();
                    // The store link is the link resource followed by the payload's package, or by
                    // this app's own package name when the payload names none.
                    String appLink = appContext.getString(R.string.link_update_app) +
                            (updatePushPayload.getAppPackage() != null ? updatePushPayload.getAppPackage() : appContext.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(appLink));
                    Notification notification = NotificationHelper.createNotificationBuilder(
                            updatePushPayload.getTitle(), updatePushPayload.getText(), intent, true)
                            .setLights(Color.BLUE, 100, 100)
                            .setDefaults(Notification.DEFAULT_ALL).build();
                    // Each type posts under its own tag and number: update 2, message 3, online 4,
                    // other 5. A newer push of the same type therefore replaces the one still on
                    // screen instead of adding another.
                    NotificationManagerCompat.from(appContext).notify(
                            appContext.getString(R.string.notificationTagUpdateApp), 2, notification);
                    AppMetricaLogger.reportSectionParam(
                            R.string.metrica_notifications,
                            appContext.getString(R.string.metrica_notification_new_version_app),
                            String.valueOf(225));
                }
                break;
            case PUSH_ONLINE:
                OnlinePayload onlinePushPayload = new Gson().fromJson(payload, OnlinePayload.class);
                // Online pushes also need daysInterval; when it is null, nothing is shown.
                if ((onlinePushPayload.getVersionCode() == null || onlinePushPayload.getVersionCode().equals(225))
                        && (onlinePushPayload.getMaxVersionCode() == null || onlinePushPayload.getMaxVersionCode() >= 225)
                        && (onlinePushPayload.getDaysInterval() != null)) {
                    // The enabled setting defaults to true, so online pushes are allowed until
                    // false has been stored under that key.
                    if (AppPreferences.getInstance().getBoolean(AppPreferences.KEY_ONLINE_PUSH_ENABLED, true)) {
                        Calendar calendar = Calendar.getInstance();
                        int today = localDay(calendar);
                        // When no last-open time is stored, the current time is used instead. That
                        // gives a gap of 0 days, so the push is shown only when daysInterval is 0
                        // or less.
                        calendar.setTimeInMillis(AppPreferences.getInstance().getLong(AppPreferences.KEY_LAST_OPEN_TIME, System.currentTimeMillis()));
                        int lastOpenDay = localDay(calendar);
                        // Compares local calendar day numbers. For example, last open on day 10,
                        // today day 15 and interval 3 give a gap of 5, which is at least 3, so the
                        // push is shown.
                        if (Math.abs(lastOpenDay - today) >= onlinePushPayload.getDaysInterval()) {
                            Context appContext = AppContextHolder.getContext().getApplicationContext();
                            // The extras carry the push title and text to MainActivity.
                            // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top,
                            // which then gets the intent through onNewIntent instead of being
                            // recreated.
                            Intent intent = new Intent(AppContextHolder.getContext(), MainActivity.class)
                                    .putExtra("EXTRA_START_FROM_PUSH_ONLINE", true)
                                    .putExtra("EXTRA_TEXT_PUSH_ONLINE", onlinePushPayload.getText())
                                    .putExtra("EXTRA_TITLE_PUSH_ONLINE", onlinePushPayload.getTitle())
                                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            NotificationCompat.Builder builder = NotificationHelper.createNotificationBuilder(
                                    onlinePushPayload.getTitle(), onlinePushPayload.getText(), intent, true)
                                    .setChannelId("quasabex.online")
                                    .setDefaults(Notification.DEFAULT_ALL);
                            // Before Android O the priority field sets how prominently the
                            // notification appears; from O onward the channel's importance decides
                            // that instead.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                            }
                            Notification notification = builder.build();
                            NotificationManagerCompat.from(appContext).notify(
                                    appContext.getString(R.string.notificationTagOnlineApp),4, notification);
                        }
                    }
                }
                break;
            case PUSH_OTHER:
                OtherPayload otherPushPayload = new Gson().fromJson(payload, OtherPayload.class);
                if ((otherPushPayload.getVersionCode() == null || otherPushPayload.getVersionCode().equals(225))
                        && (otherPushPayload.getMaxVersionCode() == null || otherPushPayload.getMaxVersionCode() >= 225)) {
                    // Unlike online pushes, this case has no interval or enabled-setting check;
                    // only the version bounds gate it.
                    Context appContext = AppContextHolder.getContext().getApplicationContext();
                    NotificationCompat.Builder builder = NotificationHelper.buildMainActivityNotification(
                            otherPushPayload.getTitle(), otherPushPayload.getText(), true)
                            .setChannelId("quasabex.other")
                            .setDefaults(Notification.DEFAULT_ALL);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        builder.setPriority(NotificationCompat.PRIORITY_MAX);
                    }
                    Notification notification = builder.build();
                    NotificationManagerCompat.from(appContext).notify(
                            appContext.getString(R.string.notificationTagOtherApp), 5, notification);
                    // Logs both the title and the text under the other-app event name after the
                    // notification is posted.
                    AppMetricaLogger.reportSectionJson(
                            R.string.metrica_notifications,
                            appContext.getString(R.string.metrica_notification_other_app),
                            otherPushPayload.getTitle(),
                            otherPushPayload.getText());
                }
                break;
            case PUSH_MESSAGE:
                // Message pushes reuse the PushPayload class from update pushes, but set no
                // channel id and log only the text.
                PushPayload messagePushBodyPayload = new Gson().fromJson(payload, PushPayload.class);
                if ((messagePushBodyPayload.getVersionCode() == null || messagePushBodyPayload.getVersionCode().equals(225))
                        && (messagePushBodyPayload.getMaxVersionCode() == null || messagePushBodyPayload.getMaxVersionCode() >= 225)) {
                    Context appContext = AppContextHolder.getContext().getApplicationContext();
                    Notification notification = NotificationHelper.buildMainActivityNotification(
                            messagePushBodyPayload.getTitle(), messagePushBodyPayload.getText(), true)
                            .setDefaults(Notification.DEFAULT_ALL).build();
                    NotificationManagerCompat.from(appContext).notify(
                            appContext.getString(R.string.notificationTagMessagesApp), 3, notification);
                    AppMetricaLogger.reportSectionParam(
                            R.string.metrica_notifications,
                            appContext.getString(R.string.metrica_notification_messages_app),
                            messagePushBodyPayload.getText());
                }
                break;
            default:
        }
    }

    /**
     * Converts an instant to a local day number. It adds the zone offset at that instant, so
     * daylight saving is counted, then truncates to whole days since the epoch. For example, in a
     * zone three hours ahead, 22:00 UTC becomes 01:00 local time and counts as the next day.
     */
    private static int localDay(Calendar calendar) {
        long millis = calendar.getTimeInMillis();
        return (int) TimeUnit.MILLISECONDS.toDays(millis + calendar.getTimeZone().getOffset(millis));
    }
}
