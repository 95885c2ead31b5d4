/*
 * Groups static helpers over API 26+ platform calls: factories that build NotificationChannel
 * objects with fixed or caller-given ids, names and importance, plus one-line setters for bitmap
 * decoding, media seeking and video audio focus. None keeps state, and a built channel has no
 * effect until the caller registers it.
 */
package app.callbacks2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioManager;
import android.media.MediaPlayer;

import android.widget.VideoView;

public final class NotificationChannels {

    /**
     * Both the id and the display name are fixed strings, and importance is high. The channel
     * exists on the device only after it is passed to
     * NotificationManager.createNotificationChannel.
     */
    public static NotificationChannel createOthersChannel() {
        return new NotificationChannel("quasabex.other", "Другие уведомления", NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createOfflineChannel(int importance) {
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", importance);
    }

    /**
     * Takes importance first, ahead of id and name, which is the reverse of the
     * NotificationChannel constructor's order.
     */
    public static NotificationChannel createChannel(int importance, String channelId, String channelName) {
        return new NotificationChannel(channelId, channelName, importance);
    }

    /**
     * Only the display name varies: the id is fixed and importance is default.
     */
    public static NotificationChannel createFcmFallbackChannel(String channelName) {
        return new NotificationChannel("fcm_fallback_notification_channel",
                channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createChannelWithTitle(String channelId, CharSequence channelTitle) {
        return new NotificationChannel(channelId, channelTitle, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void seekMediaPlayer(MediaPlayer mediaPlayer, long position) {
        // SEEK_CLOSEST moves to the frame nearest the position, given in milliseconds, even if
        // that frame is not a sync frame.
        mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
    }

    public static void setAudioFocus(VideoView videoPlayerView) {
        // Asks for transient audio focus whenever this view starts playback.
        videoPlayerView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
}
