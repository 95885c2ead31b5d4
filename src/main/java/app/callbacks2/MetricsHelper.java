/*
 * Static pass-throughs to API 31 metrics, window and package manager calls. Each forwards its
 * arguments to one platform method and keeps no state.
 */
package app.callbacks2;

import android.content.pm.PackageManager;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;


import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

/** Wrapper methods around APIs that became available in API 31. */
public final class MetricsHelper {

  /**
   * Corner position 3 selects bottom left; getRoundedCorner returns null when the display reports
   * no rounded corner there.
   */
  public static RoundedCorner getBottomLeftCorner(WindowInsets insets) {
    return insets.getRoundedCorner(/* RoundedCorner.POSITION_BOTTOM_LEFT */ 3);
  }

  public static PlaybackMetrics.Builder withPlayerName(PlaybackMetrics.Builder builder) {
    // Sets the player name to the constant "AndroidXMedia3" on every builder passed in.
    return builder.setPlayerName("AndroidXMedia3");
  }

  public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int trackType) {
    return new TrackChangeEvent.Builder(trackType);
  }

  /**
   * The false argument asks for checksums of the base package only, not its split packages, and
   * trustedInstallers limits which installer-provided checksums are accepted.
   */
  public static void requestPackageChecksums(
          PackageManager packageManager,
          String packageName,
          ArrayList trustedInstallers,
          PackageManager.OnChecksumsReadyListener listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // 8: Checksum.TYPE_WHOLE_SHA256
        packageManager.requestChecksums(packageName, false, 8, trustedInstallers, listener);
  }

    public static void setMediaDurationMillis(PlaybackMetrics.Builder builder, long handleId) {
       builder.setMediaDurationMillis(handleId);
    }

    public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float frameRate) {
       builder.setVideoFrameRate(frameRate);
    }

    public static void setSampleMimeType(TrackChangeEvent.Builder builder, String sampleMimeType) {
      builder.setSampleMimeType(sampleMimeType);
    }
}
