/*
 * Holds stateless one-line wrappers over Android framework calls. Each fixes or reorders some
 * arguments of the underlying API.
 */
package app.callbacks2;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.media.MediaDrm;
import android.renderscript.RenderScript;
import android.text.StaticLayout;

import android.widget.PopupWindow;

public final class PlatformHelper {
    public static Icon createIcon(int i, Context context) {
        // Takes the resource id first, while Icon.createWithResource expects the context first.
        return Icon.createWithResource(context, i);
    }

    public static RenderScript createRenderScript(Context context, RenderScript.ContextType contextType, int i) {
        // The flags argument is fixed at 0, so callers only choose the context type and the API
        // number i.
        return RenderScript.createMultiContext(context, contextType, 0, i);
    }

    public static void setKeyStatusListener(MediaDrm mediaDrm, MediaDrm.OnKeyStatusChangeListener onKeyStatusChangeListener) {
        // No Handler is given, so the delivery thread for key status events is left to MediaDrm's
        // default.
        mediaDrm.setOnKeyStatusChangeListener(onKeyStatusChangeListener, null);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    public static void clearExitTransition(PopupWindow safePopupWindow) {
        // A null exit transition means the popup closes without an exit animation.
        safePopupWindow.setExitTransition(null);
    }
}
