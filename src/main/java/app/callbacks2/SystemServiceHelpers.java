/*
 * Static one-line wrappers over Context and builder methods from API 23 and later. No state is
 * kept.
 */
package app.callbacks2;

import android.Manifest;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.security.keystore.KeyGenParameterSpec;
import android.text.StaticLayout;
import android.text.TextUtils;

public final class SystemServiceHelpers {
    public static int checkMediaLocationPermission(Context context) {
        // Returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). This permission
        // is defined from API 29.
        return context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    public static KeyGenParameterSpec.Builder disableEncryptionRandomization(KeyGenParameterSpec.Builder builder) {
        // Returns the same builder, so further settings can be chained onto it.
        return builder.setRandomizedEncryptionRequired(false);
    }

    public static Object getDisplayManager(Context context) {
        // Returned as Object, so callers must cast it to DisplayManager, and the result may be
        // null.
        return context.getSystemService(DisplayManager.class);
    }

    public static void setEllipsizeMode(StaticLayout.Builder builder, TextUtils.TruncateAt mode) {
        builder.setEllipsize(mode);
    }

    public static int checkReadImagesPermission(Context context) {
        // READ_MEDIA_IMAGES is defined from API 33, and the result is granted (0) or denied (-1).
        return context.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
    }
}
