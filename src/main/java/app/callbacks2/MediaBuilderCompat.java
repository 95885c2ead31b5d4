/*
 * Wraps single calls to media metrics, content info and window inset APIs as static helpers. Each
 * returns a fresh builder or a queried value, or changes only the object passed in, and none keeps
 * state.
 */
package app.callbacks2;

import android.content.ClipData;
import android.media.ApplicationMediaCapabilities;
import android.media.metrics.LogSessionId;
import android.media.metrics.NetworkEvent;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class MediaBuilderCompat {

    public static NetworkEvent.Builder createNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    /**
     * TRACK_STATE_OFF marks the track as turned off; the caller's builder is changed in place.
     */
    public static void resetTrackState(TrackChangeEvent.Builder builder) {
        builder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
    }

    public static void setContentClip(ContentInfo.Builder builder,
            ClipData clip) {
        builder.setClip(clip);
    }

    public static void initLogSessionIdNone() {
        LogSessionId logSessionIdNone = LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static RoundedCorner getRoundedCornerForPosition(WindowInsets windowInsets) {
        // Only the bottom-right corner is queried; the result is null when the display reports no
        // rounded corner at that position.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
    }

    public static ApplicationMediaCapabilities.Builder createMediaCapabilitiesBuilder() {
        return new ApplicationMediaCapabilities.Builder();
    }

    public static void setTrackBitrate(TrackChangeEvent.Builder builder, int bitrate) {
        builder.setBitrate(bitrate);
    }
}
