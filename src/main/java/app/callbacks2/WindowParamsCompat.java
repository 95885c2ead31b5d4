/*
 * Offers three static setters: a job's important-while-foreground flag, a single playback for an
 * animated drawable, and a caller-chosen display cutout mode on window layout params.
 */
package app.callbacks2;

import android.app.job.JobInfo;
import android.graphics.drawable.AnimatedImageDrawable;
import android.view.WindowManager;

public final class WindowParamsCompat {

    public static void enableImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void disableRepeat(AnimatedImageDrawable drawable) {
        drawable.setRepeatCount(0);
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams,
            int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
