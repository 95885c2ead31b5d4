/*
 * Forwards each touch on a view to N6.a when the index is 0, or to wa.a for any other index, and
 * returns that method's result unchanged.
 */
package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.N6;
import com.inmobi.media.wa;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int caseIndex;

    public TouchDispatcher(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The returned flag tells the view whether the event was consumed; true keeps the event
        // from reaching the view's own touch handling.
        switch (caseIndex) {
            case 0:
                return N6.a(view, event);
            default:
                return wa.a(view, event);
        }
    }
}
