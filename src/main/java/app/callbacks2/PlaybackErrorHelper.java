/*
 * Static forwarders for API 31 metrics builders, window insets and content info. Each passes its
 * arguments to one platform method without any checks.
 */
package app.callbacks2;

import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

/** Wrapper methods around APIs that became available in API 31. */
public final class PlaybackErrorHelper {

  /**
   * Corner position 1 selects top right; the result is null when that corner is not rounded.
   */
  public static RoundedCorner getTopRightCorner(WindowInsets insets) {
    return insets.getRoundedCorner(/* RoundedCorner.POSITION_TOP_RIGHT */ 1);
  }

    public static void setNetworkTransferDurationMillis(PlaybackMetrics.Builder builder, long durationMs) {
         builder.setNetworkTransferDurationMillis(durationMs);
    }

    public static void setAudioSampleRate(TrackChangeEvent.Builder builder, int audioSampleRate) {
       builder.setAudioSampleRate(audioSampleRate);
    }

    public static void setCodecName(TrackChangeEvent.Builder builder, String codecName) {
       builder.setCodecName(codecName);
    }

  /**
   * Returns a new builder on each call, so separate error events share no state.
   */
  public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
    return new PlaybackErrorEvent.Builder();
  }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
          builder.setFlags(flags);
    }
}
