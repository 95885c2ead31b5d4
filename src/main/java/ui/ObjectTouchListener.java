/*
 * Dispatches each touch to one of four handlers picked by the kind fixed at construction and
 * returns the handler's result as whether the event was consumed. The target must have the runtime
 * type its branch casts to, or onTouch throws ClassCastException. Kind 1 uses a DragStartHelper's
 * own onTouch; values above 2 or below 0 reach the last branch.
 */
package ui;

import W3.p_2;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DragStartHelper;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.unity3d.ads.adplayer.AndroidWebViewContainer;
import com.yandex.div.core.view2.divs.BaseDivViewExtensionsKt;

public final class ObjectTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ObjectTouchListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                return InMobiAdActivity.b((InMobiAdActivity) this.target, view, motionEvent);
            case 1:
                return ((DragStartHelper) this.target).onTouch(view, motionEvent);
            case 2:
                return AndroidWebViewContainer.a((AndroidWebViewContainer) this.target, view, motionEvent);
            default:
                return BaseDivViewExtensionsKt.a((p_2) this.target, view, motionEvent);
        }
    }
}
