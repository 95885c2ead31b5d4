/*
 * Gathers static helpers that each perform one platform call: reading a color component, making or
 * changing a notification channel, building an in-memory dex class loader, registering a
 * non-exported receiver, setting configuration and bitmap option fields, and seeking a player.
 * None of them holds state.
 */
package app.callbacks2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public final class NotificationMediaCompat {

    public static float getGreenComponent(Color color) {
        // Index 1 is green for RGB color models, whose components run red, green, blue, then
        // alpha.
        return color.getComponent(1);
    }

    public static NotificationChannel createDefaultNotificationChannel() {
        // Each call builds a new high-importance channel with id quasabex.default; it is not
        // registered with the notification manager here.
        return new NotificationChannel("quasabex.default", "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u044f", NotificationManager.IMPORTANCE_HIGH);
    }

    public static InMemoryDexClassLoader createInMemoryDexClassLoader(
            ByteBuffer byteBuffer, ClassLoader parent) {
        return new InMemoryDexClassLoader(byteBuffer, parent);
    }

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void registerReceiverNotExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app or the system.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void seekToPreviousSync(MediaPlayer player, long timeMs) {
        player.seekTo(timeMs, MediaPlayer.SEEK_PREVIOUS_SYNC);
    }
}
