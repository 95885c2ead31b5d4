/*
 * Static forwarders for API 31 playback metrics builders and window insets, each calling one
 * platform method.
 */
package app.callbacks2;

import android.media.metrics.PlaybackMetrics;
import android.view.RoundedCorner;
import android.view.WindowInsets;

/** Wrapper methods around APIs that became available in API 31. */
public final class PlaybackMetricsHelper {

  /**
   * Corner position 0 selects top left; null comes back when that corner is not rounded.
   */
  public static RoundedCorner getTopLeftCorner(WindowInsets insets) {
    return insets.getRoundedCorner(/* RoundedCorner.POSITION_TOP_LEFT */ 0);
  }

  /**
   * Every builder passed in gets the same fixed version string.
   */
  public static PlaybackMetrics.Builder withPlayerVersion(PlaybackMetrics.Builder builder) {
    return builder.setPlayerVersion("1.5.0-alpha01");
  }

  public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
    return new PlaybackMetrics.Builder();
  }

  public static void setVideoFramesDropped(PlaybackMetrics.Builder builder, int videoFramesDropped) {
      builder.setVideoFramesDropped(videoFramesDropped);
  }

    public static void setPlaybackType(PlaybackMetrics.Builder builder, int playbackType) {
             builder.setPlaybackType(playbackType);
    }
}
