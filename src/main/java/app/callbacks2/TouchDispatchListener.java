/*
 * Sends view touch events to one of two static handlers chosen at construction and returns that
 * handler's boolean unchanged. Selector 0 casts target to x3_2; every other value casts it to
 * e0_2.e.
 */
package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.x3_2;

public final class TouchDispatchListener implements View.OnTouchListener {
    public final int selector;
    public final Object target;

    public TouchDispatchListener(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.selector) {
            case 0:
                // Under View.OnTouchListener, returning true marks the event as consumed, so the
                // handler alone decides whether the view's own touch handling still runs.
                return x3_2.d((x3_2) this.target, view, motionEvent);
            default:
                return com.my.target.e0_2.a((com.my.target.e0_2.e) this.target, view, motionEvent);
        }
    }
}
