/*
 * Reads the Z5 parcelable stored under the lpTelemetryControlInfo extra of an intent, returning
 * null when that extra is absent.
 */
package ui;

import android.content.Intent;

import com.inmobi.media.Z5;

public final class TelemetryIntentHelper {
    public static Object getTelemetryControlInfo(Intent intent) {
        return intent.getParcelableExtra("lpTelemetryControlInfo", Z5.class);
    }
}
