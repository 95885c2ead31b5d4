package app.callbacks2;

import android.content.Context;
import android.print.PrintAttributes;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.webkit.WebMessage;

/**
 * Helper class for APIs present on some API levels only.
 */
public final class ApiCompatHelper {

    /**
     * Delegates to {@link Context#checkSelfPermission(String)}.
     */
    public static int checkPermission(Context context) {
        // The permission name is fixed. The result is PackageManager.PERMISSION_GRANTED (0) or
        // PERMISSION_DENIED (-1).
        return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
    }

    /**
     * Delegates to {@link android.text.StaticLayout.Builder#obtain(CharSequence, int, int,
     * TextPaint, int)}.
     */
    public static StaticLayout.Builder createStaticLayoutBuilder(
            CharSequence text, int textLength, TextPaint paint, int width) {
        // textLength is the end index into text, so it must not exceed text.length(). Passing
        // text.length() lays out the whole text.
        return StaticLayout.Builder.obtain(
                text,
                /* start= */ 0,
                /* end= */ textLength,
                paint,
                width);
    }

    /**
     * Delegates to {@link WebMessage#WebMessage(String)}.
     */
    public static WebMessage createWebMessage(String data) {
        // The message carries only the data string, with no ports attached.
        return new WebMessage(data);
    }

    /**
     * Delegates to {@link android.print.PrintAttributes.Builder#setDuplexMode(int)}.
     */
    public static void applyDuplexMode(
            PrintAttributes.Builder builder,
            int duplexMode) {
        builder.setDuplexMode(duplexMode);
    }
}
