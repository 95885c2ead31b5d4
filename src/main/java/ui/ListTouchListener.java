/*
 * Routes a touch to one of three static handlers by kind, passing the target cast to that
 * handler's type, and returns whether the handler consumed the event. Kind values other than 0 and
 * 1 treat the target as an ArrayList.
 */
package ui;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.media.x3_2;
import com.yandex.div.core.view2.divs.DivActionBinder;

import java.util.ArrayList;

public final class ListTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ListTouchListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                return InMobiAdActivity.c((InMobiAdActivity) this.target, view, motionEvent);
            case 1:
                return x3_2.a((x3_2) this.target, view, motionEvent);
            default:
                return DivActionBinder.a((ArrayList) this.target, view, motionEvent);
        }
    }
}
