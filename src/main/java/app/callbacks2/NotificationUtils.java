/*
 * Static one-line wrappers around platform calls for notification channels, colors, audio focus,
 * foreground services, bitmap decode options and media seeking. Each wrapped call exists from API
 * level 26, so these helpers only work on devices at that level or above.
 */
package app.callbacks2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioFocusRequest;
import android.media.MediaPlayer;

public final class NotificationUtils {
    public static float getFirstComponent(Color color) {
        // Returns component 0 of the color's model, which is red for an RGB color space.
        return color.getComponent(0);
    }

    public static NotificationChannel createOngoingChannel() {
        return new NotificationChannel("quasabex.ongoing", "Служебные", 0);
    }

    public static NotificationChannel getFallbackChannel(NotificationManager nm) {
        // Returns null when no channel with this id has been created.
        return nm.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static AudioFocusRequest.Builder createAudioFocusBuilder() {
        return new AudioFocusRequest.Builder(2);
    }

    public static void doNothing() {}

    public static void enableVibration(NotificationChannel ch) {
        ch.enableVibration(true);
    }

    public static void startForegroundCompat(Context ctx, Intent i) {
        ctx.startForegroundService(i);
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        // Drops any config left by an earlier decode, so a reused Options object starts without an
        // output value.
        options.outConfig = null;
    }

    public static void seekPlayerTo(MediaPlayer mediaPlayer, long startOffset) {
        mediaPlayer.seekTo(startOffset, 1);
    }
}
