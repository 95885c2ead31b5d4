/*
 * A View.OnClickListener that holds two captured values. On each click the case index picks the
 * handler, and the two values are passed with the clicked view as the last argument.
 */
package app.callbacks2;

import android.view.View;

import com.inmobi.media.N7;
import com.inmobi.media.m7;
import com.my.target.j4_2;
import com.my.target.y3_2;
import com.yandex.mobile.ads.impl.lx;

/**
 * Click listener that forwards the click with two captured values, selected by the case index.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    /**
     * The index comes first, then the two values in the order the handlers read them. Any index
     * other than 0 and 1 uses the default branch, which needs a y_2 and an lx.c_2.
     */
    public ViewClickDispatcher(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                N7.a((N7) first, (m7) second, view);
                break;
            case 1:
                ((j4_2) first).b((y3_2) second, view);
                break;
            default:
                com.yandex.mobile.ads.impl.y_2.b((com.yandex.mobile.ads.impl.y_2) first, (lx.c_2) second, view);
                break;
        }
    }
}
