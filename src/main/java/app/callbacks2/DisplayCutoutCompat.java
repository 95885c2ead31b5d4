/*
 * Holds static helpers that each apply one display or image setting: a hardware bitmap allocator
 * for an image decoder, a read of the bottom cutout inset, and an always-extend-into-cutout window
 * layout mode.
 */
package app.callbacks2;

import android.graphics.ImageDecoder;
import android.view.DisplayCutout;
import android.view.WindowManager;

public final class DisplayCutoutCompat {

    public static void setHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void getSafeInsetBottomValue(DisplayCutout cutout) {
        cutout.getSafeInsetBottom();
    }

    public static void setLayoutInDisplayCutoutAlways(WindowManager.LayoutParams layoutParams) {
        // WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        layoutParams.layoutInDisplayCutoutMode = 3;
    }
}
