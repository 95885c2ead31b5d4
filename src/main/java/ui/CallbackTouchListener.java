/*
 * Forwards touch events to one of three handlers chosen by kind, casting the stored
 * KeyEvent.Callback target to the type that handler needs and returning its result as the consumed
 * flag. Kinds 0 and 1 select the first two handlers; any other value uses the third.
 */
package ui;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.my.target.n9;

public final class CallbackTouchListener implements View.OnTouchListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public CallbackTouchListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                return InMobiAdActivity.a((InMobiAdActivity) this.target, view, motionEvent);
            case 1:
                return ((n9) this.target).a(view, motionEvent);
            default:
                return com.vungle.ads.internal.ui.view.a_2.a((com.vungle.ads.internal.ui.view.a_2) this.target, view, motionEvent);
        }
    }
}
