/*
 * Wraps two platform calls: looking up the ICU time zone for UTC, and setting a crypto pattern to
 * zero encrypted and zero skipped blocks.
 */
package app.callbacks2;

import android.icu.util.TimeZone;
import android.media.MediaCodec;

/**
 * Helper class for API compatibility.
 */
public final class MediaCodecHelper {

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static void resetPattern(MediaCodec.CryptoInfo.Pattern pattern) {
        pattern.set(/* blocksToEncrypt= */ 0, /* blocksToSkip= */ 0);
    }
}
