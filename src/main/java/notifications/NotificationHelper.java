/*
 * Builds and posts the app's notifications and registers its channels. Every notification goes
 * through createNotificationBuilder, which wraps the given intent in a PendingIntent on the
 * "quasabex.default" channel. Callers then adjust the icon, priority or ticker and post the result
 * under a fixed tag and id. On Android 8 and later, createNotificationChannels must run before
 * posting, because a notification aimed at a channel that doesn't exist is not shown.
 */
package notifications;

import app.AppContextHolder;

import dialog.DialogUtils;

import app.callbacks2.NotificationMediaCompat;
import app.callbacks2.NotificationUtils;
import app.callbacks2.NotificationChannels;
import app.callbacks2.NotificationJobHelper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.quasabex.talk.R;
import com.quasabex.talk.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class NotificationHelper {
    /**
     * Set on the first showUpdateNotification call. Because the field is static, it resets only
     * when the process restarts, so the update notice appears at most once per process.
     */
    private static boolean updateShown = false;

    /**
     * bigStyle adds an expandable style that shows the whole description instead of one truncated
     * line. A caller can still replace the channel set here before build().
     */
    public static NotificationCompat.Builder createNotificationBuilder(final String title, final String description, Intent intent, boolean bigStyle) {
        Context context = AppContextHolder.getInstance();
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23. With the same request code and FLAG_UPDATE_CURRENT,
        // an intent equal under Intent.filterEquals (extras ignored) reuses the pending one and
        // overwrites its extras, so chat intents get their own request code.
        int requestCode = intent.hasExtra("is_chat") ? 1 : 0;
        if (Build.VERSION.SDK_INT >= 23) {
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.getInstance(), "quasabex.default");
        if (bigStyle) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(title);
            bigTextStyle.bigText(description);
            builder.setStyle(bigTextStyle);
        }

        // Auto-cancel removes the notification once it is tapped. The light blinks blue, 100 ms on
        // and 100 ms off, where the device honours builder lights.
        return builder.setSmallIcon(R.drawable.ic_m)
                .setContentTitle(title)
                .setContentText(description)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setLights(Color.BLUE, 100, 100);
    }

    /**
     * SINGLE_TOP lets a MainActivity already at the top of the task receive the intent through
     * onNewIntent instead of stacking a second copy.
     */
    public static NotificationCompat.Builder buildMainActivityNotification(final String title, final String description, boolean bigStyle) {
        Intent intent = new Intent(AppContextHolder.getInstance(), MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return createNotificationBuilder(title, description, intent, bigStyle);
    }

    /**
     * Below Android 8 channels don't exist, so the method returns at once. Creating a channel id
     * that already exists doesn't reset its importance or sound, so changes made here reach only
     * devices where the channel is new.
     */
    public static void createNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        List<NotificationChannel> channels = new ArrayList();

        // The app plays its own sound and vibration for messages (DialogUtils), so these channels
        // have none.
        NotificationChannel nChannel = NotificationMediaCompat.createDefaultNotificationChannel();
        nChannel.setSound(null, null);
        NotificationJobHelper.enableLights(nChannel);
        nChannel.enableVibration(false);
        nChannel.setLightColor(DialogUtils.getThemeAttrValue(R.attr.colorAccent, context));
        channels.add(nChannel);

        nChannel = NotificationUtils.createOngoingChannel();
        // Low, not none: the socket service's ongoing notification is posted here and must show.
        nChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
        NotificationMediaCompat.disableBadge(nChannel);
        nChannel.setSound(null, null);
        NotificationJobHelper.enableLights(nChannel);
        nChannel.enableVibration(false);
        nChannel.setLightColor(DialogUtils.getThemeAttrValue(R.attr.colorAccent, context));
        channels.add(nChannel);

        // The channel of the online pushes (PushNotifier).
        nChannel = new NotificationChannel("quasabex.online", "Онлайн", NotificationManager.IMPORTANCE_HIGH);
        // configureChannel gives this channel and the next one the bundled message sound,
        // vibration and an accent-coloured light, unlike the two silent channels above.
        configureChannel(context, nChannel);
        channels.add(nChannel);

        nChannel = NotificationChannels.createOthersChannel();
        configureChannel(context, nChannel);
        channels.add(nChannel);

        manager.createNotificationChannels(channels);
    }

    /**
     * Posts under tag "message" and id 101, so each new message replaces the previous notification
     * instead of adding another. The "is_chat" extra also selects request code 1 in
     * createNotificationBuilder.
     */
    public static void sendMessageNotification(String message, Long authorId) {
        Context context = AppContextHolder.getInstance();

        Intent intent = new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("is_chat", true)
                .putExtra("id", authorId)
                .putExtra("extra_random", new Random().nextInt());

        NotificationCompat.Builder builder = createNotificationBuilder(context.getString(R.string.app_name), message, intent, true);

        builder.setSmallIcon(R.drawable.ic_stat_notify_message)
                .setLights(Color.BLUE, 100, 100)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setChannelId("quasabex.default");

        // From Android 8 the channel's importance governs how intrusive the notification is and
        // builder priority is ignored, so priority is set only below that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            builder.setTicker(message);
        }

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify("message", 101, builder.build());
    }

    /**
     * The sound URI points to the raw resource by its numeric id under the app's package. The
     * audio attributes mark it as a notification sound, so the notification volume applies.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void configureChannel(Context context, NotificationChannel channel) {
        Uri soundUri = Uri.parse("android.resource://com.quasabex.talk/" + R.raw.message);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();

        NotificationUtils.enableVibration(channel);
        NotificationJobHelper.enableLights(channel);
        channel.setSound(soundUri, audioAttributes);
        channel.setLightColor(DialogUtils.getThemeAttrValue(R.attr.colorAccent, context));
    }


    /**
     * The tap fires ACTION_VIEW on the update_push_url string with the package name appended. Tag
     * "update" and id 2 keep this notice apart from message notifications.
     */
    public static void showUpdateNotification() {
        if (updateShown) {
            return;
        }

        updateShown = true;

        Context context = AppContextHolder.getInstance();
        final String message = context.getString(R.string.update_available);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.update_push_url) + context.getPackageName()));
        NotificationCompat.Builder builder = createNotificationBuilder(context.getString(R.string.app_name), message, intent, false);
        // Hides the timestamp that createNotificationBuilder set through setWhen.
        builder.setShowWhen(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            builder.setTicker(message);
        }

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify("update", 2, builder.build());

        DialogUtils.applyNotificationSettings(true);
    }
}
