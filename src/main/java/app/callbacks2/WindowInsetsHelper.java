/*
 * Static wrappers around API level 30 platform calls. They build a WindowInsetsAnimation, read the
 * process exit reasons recorded for an app, set insets for a type mask on a builder, and switch
 * the system bars to their light appearance.
 */
package app.callbacks2;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

import java.util.List;

public final class WindowInsetsHelper {
    /**
     * types is a WindowInsets.Type bit mask, and durationMillis is the animation length in
     * milliseconds.
     */
    public static WindowInsetsAnimation createInsetsAnimation(int types, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(types, interpolator, durationMillis);
    }

    public static List getHistoricalExitReasons(ActivityManager am) {
        // A null package name means the calling app's own package, and pid 0 with maxNum 0 asks
        // for every recorded entry for any of its processes.
        return am.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static List getHistoricalExitReasonsFor(ActivityManager am, String pkg) {
        // The same query for the named package, capped at the 10 most recent entries.
        return am.getHistoricalProcessExitReasons(pkg, 0, 10);
    }

    public static void setInsetsAt(WindowInsets.Builder builder, int type, Insets insets) {
        // type is a bit mask, so one call can set the same insets for several inset types at once.
        builder.setInsets(type, insets);
    }

    public static void setLightSystemBars(WindowInsetsController controller) {
        // Only the bits in the mask change; setting them makes status and navigation bars light.
        int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        controller.setSystemBarsAppearance(light, light);
    }
}
