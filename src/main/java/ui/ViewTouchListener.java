/*
 * Sends a touch to one of three static handlers selected by kind, with the target cast to that
 * handler's type. The handler's return value tells the view whether the touch was consumed, and
 * any kind other than 0 or 1 uses the last handler.
 */
package ui;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.media.x3_2;
import com.my.target.z5;

public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ViewTouchListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                return InMobiAdActivity.d((InMobiAdActivity) this.target, view, motionEvent);
            case 1:
                return x3_2.c((x3_2) this.target, view, motionEvent);
            default:
                return z5.a((z5.b) this.target, view, motionEvent);
        }
    }
}
