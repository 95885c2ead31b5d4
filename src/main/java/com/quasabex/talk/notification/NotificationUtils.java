/*
 * Builds and posts the app's local notifications: channel setup, the store-update prompt, the
 * ongoing status while a chat or search runs, retention reminders and new-message alerts. Every
 * notification is made through the builder overloads, which narrow from Intent to PendingIntent to
 * the base builder on the default channel; callers then add their own defaults, priority, ticker
 * and channel. Posting is by tag and id, so a repeat with the same pair replaces the earlier one.
 */
package com.quasabex.talk.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.R;
import com.quasabex.talk.Utils;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.socket.SocketHandler;
import com.quasabex.talk.utils.Preference;
import com.quasabex.talk.utils.YandexMetricaUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class NotificationUtils {

    /**
     * Ids are paired with a tag when posting; message alerts use the chat id instead.
     */
    public final static int NOTIFICATION_FOREGROUND = 1;
    public final static int NOTIFICATION_UPDATE = 2;
    private final static int NOTIFICATION_RETENTION = 3;
    public final static int NOTIFICATION_PUSH_MESSAGE = 4;
    /**
     * Set on the first updateApp call and never cleared in this class, so that method posts at
     * most once per process.
     */
    private static boolean isUpdatePush;
    private final static String DEFAULT_CHANNEL_ID = "quasabex.default";
    private final static String ONGOING_CHANNEL_ID = "quasabex.ongoing";

    public static void initChannels(Context context) {
        // Channels exist only from Android 8; on older versions the builders' channel ids are
        // ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        List<NotificationChannel> channels = new ArrayList<>();
        channels.add(new NotificationChannel(DEFAULT_CHANNEL_ID, "Сообщения", NotificationManager.IMPORTANCE_HIGH));
        channels.add(new NotificationChannel(ONGOING_CHANNEL_ID, "Служебные", NotificationManager.IMPORTANCE_DEFAULT));

        // Both channels are silent and without vibration but light in the primary color; the
        // system keeps a channel's settings once created, so edits here do not reach existing
        // channels.
        for (NotificationChannel channel : channels) {
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(true);
            channel.setLightColor(context.getResources().getColor(R.color.colorPrimary));
        }

        notificationManager.createNotificationChannels(channels);

    }

    public static void updateApp() {
        if (isUpdatePush) return;
        isUpdatePush = true;
        Context context = ApplicationChat.getContext();
        Intent update = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));

        YandexMetricaUtils.event("Notification", "В Google Play доступно обновление");
        NotificationCompat.Builder builder = builder(context.getString(R.string.name_app), "В Google Play доступно обновление", update, false);
        builder.setShowWhen(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            builder.setTicker("В Google Play доступно обновление");
        }
        NotificationManagerCompat.from(context)
                .notify("update", NOTIFICATION_UPDATE, builder.build());

        Utils.runAttention(true);

    }

    /**
     * Returns null when there is nothing to show or the app is in the foreground, so callers must
     * handle null. For example, an empty list while not searching gives no title and null; a
     * non-empty list gives the active-chat title, and the text then depends on whether the socket
     * is running.
     */
    public static Notification socketRunning(List<Long> openedList) {
        String title = null;
        if (openedList == null || openedList.isEmpty()) {
            if (MainActivity.isSearch) {
                title = "Поиск собеседника QuasaBex";
            }
        } else {
            title = "Активный чат QuasaBex";
        }
        if (title == null || MainActivity.isStart || ApplicationChat.isStart())
            return null;
        String text;
        if (!SocketHandler.isRunning()) {
            text = "Ожидание подключения к серверу...";
        } else {
            text = "Нажмите, чтобы перейти в приложение";
        }
        YandexMetricaUtils.event("Notification", title);

        // Starts from the default-channel builder, then moves it to the ongoing channel and makes
        // it non-dismissable with no timestamp.
        NotificationCompat.Builder builder = builder(title, text, false);
        builder.setAutoCancel(false)
                .setOngoing(true)
                .setShowWhen(false)
                .setChannelId(ONGOING_CHANNEL_ID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }
        return builder.build();
    }

    /**
     * SINGLE_TOP lets an existing top MainActivity receive the intent; with no "extra_random" it
     * maps to request code 0.
     */
    public static NotificationCompat.Builder builder(String title, String text, boolean notice) {
        return builder(title, text, new Intent(ApplicationChat.getContext(), MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), notice);
    }

    public static NotificationCompat.Builder builder(String title, String text, Intent intent, boolean notice) {
        // The request code comes from the "extra_random" extra (0 when absent), so intents that
        // carry it get their own PendingIntent; with FLAG_UPDATE_CURRENT, intents without it still
        // share one, and each new build overwrites the extras seen by earlier notifications.
        return builder(title, text, PendingIntent.getActivity(ApplicationChat.getContext(),
                intent.getIntExtra("extra_random", 0), intent, PendingIntent.FLAG_UPDATE_CURRENT), notice);
    }

    /**
     * With notice set, an expanded BigTextStyle repeats the title and text; every notification
     * auto-cancels on tap, is stamped with the current time and blinks blue 100 ms on, 100 ms off.
     */
    public static NotificationCompat.Builder builder(String title, String text, PendingIntent intent, boolean notice) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationChat.getContext(), DEFAULT_CHANNEL_ID);
        if (notice) {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle(title);
            style.bigText(text);
            builder.setStyle(style);
        }
        return builder.setSmallIcon(R.drawable.ic_nekto_logo_white)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(intent)
                .setLights(Color.BLUE, 100, 100);
    }

    /**
     * Records the show time in seconds under "retention_last", reports text and hour to analytics,
     * and posts under a fixed tag and id, so a new reminder replaces the old.
     */
    public static void retention(String text) {
        Preference.getInstance().put("retention_last", System.currentTimeMillis() / 1000L);
        Calendar calendar = Calendar.getInstance();
        Calendar calendarH = Calendar.getInstance();
        calendarH.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        // Hour in GMT+3, then local hour: at 11:00 UTC on a device set to UTC this gives "14/11".
        String time = calendarH.get(Calendar.HOUR_OF_DAY) + "/" + calendar.get(Calendar.HOUR_OF_DAY);
        YandexMetricaUtils.event("Retention", "По тексту", text, time);
        YandexMetricaUtils.event("Retention", "По времени", time, text);

        Context context = ApplicationChat.getContext();
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("extra_retention", text)
                .putExtra("extra_random", new Random().nextInt())
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        NotificationCompat.Builder builder = NotificationUtils
                .builder(context.getString(R.string.name_app), text, intent, true);
        // Below Android 8 this enables sound, vibration and lights; on newer versions the channel
        // settings decide.
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            builder.setTicker(text);
        }
        NotificationManagerCompat.from(context)
                .notify("retention", NOTIFICATION_RETENTION, builder.build());
    }

    /**
     * Tapping opens the chat with this id through MainActivity; the random extra gives each alert
     * its own PendingIntent.
     */
    public static void message(String text, Long id) {
        Utils.logger(text + ": " + id);
        Context context = ApplicationChat.getContext();
        Intent intent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("is_chat", true).putExtra("id", id).putExtra("extra_random", new Random().nextInt());
        // Texts containing that word all log one fixed event; other texts log the text itself.
        if (text.contains("Некто")) {
            YandexMetricaUtils.event("Notification", "Написал собеседник");
        } else {
            YandexMetricaUtils.event("Notification", text);
        }
        // Swaps the base icon and narrows defaults to lights only, so no sound or vibration below
        // Android 8.
        NotificationCompat.Builder builder = NotificationUtils.builder(context.getString(R.string.name_app), text, intent, true)
                .setSmallIcon(R.drawable.ic_nekto_notification)
                .setLights(Color.BLUE, 100, 100)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setChannelId(DEFAULT_CHANNEL_ID);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setPriority(NotificationManagerCompat.IMPORTANCE_HIGH);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            builder.setTicker(text);
        }

        // The tag with the chat id as int gives each chat its own notification; a new message for
        // the same chat replaces it.
        NotificationManagerCompat.from(context)
                .notify("message", id.intValue(), builder.build());
    }
}
