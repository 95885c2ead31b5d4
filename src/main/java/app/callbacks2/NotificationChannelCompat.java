/*
 * Collects static helpers for notification channels and builders, broadcast receiver registration,
 * media seeking, focus highlighting and audio focus. Two methods look up channels by fixed ids;
 * the rest forward their arguments to one platform call each, and nothing is cached between calls.
 */
package app.callbacks2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import android.widget.VideoView;

public final class NotificationChannelCompat {

    public static NotificationChannel getPlayServicesAvailabilityChannel(
            NotificationManager notificationManager) {
        String id = "com.google.android.gms.availability";
        // getNotificationChannel returns null when no channel with this id exists, so callers must
        // handle null.
        return notificationManager.getNotificationChannel(id);
    }

    public static float getAlphaComponent(final Color color) {
        // Index 3 is alpha for color models with three color components, such as RGB, where alpha
        // comes last.
        return color.getComponent(3);
    }

    public static NotificationChannel getOfflineNotificationChannel(
            final NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static void setChannelIdValue(Notification.Builder builder, String value) {
        builder.setChannelId(value);
    }

    public static void registerReceiverExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach this receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void seekToClosestSync(MediaPlayer player, long timeMs) {
        player.seekTo(timeMs, MediaPlayer.SEEK_CLOSEST_SYNC);
    }

    public static void disableDefaultFocusHighlight(View view) {
        view.setDefaultFocusHighlightEnabled(false);
    }

    public static void setAudioFocusRequestNone(VideoView videoPlayer) {
        videoPlayer.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
    }
}
