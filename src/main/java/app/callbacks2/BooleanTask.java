/*
 * Defers a call that takes an object and a boolean. In run(), kind picks the call, and the stored
 * target and flag are passed to it unchanged.
 */
package app.callbacks2;

import com.chartboost.sdk.ads.Rewarded;
import com.inmobi.media.g8;
import com.yandex.mobile.ads.impl.ih;

/** Runs the call selected by kind with the stored target and flag. */
public final class BooleanTask implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean flag;

    public BooleanTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Fixes kind to 1, so run() passes the flag first and the Rewarded target second to
     * Rewarded.a.
     */
    public BooleanTask(boolean flag, Rewarded target) {
        this.kind = 1;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only kinds 0 and 1 are tested. Every other value runs the default call, which needs a
        // target of the nested type cast there.
        switch (kind) {
            case 0: {
                g8.C((g8) target, flag);
                break;
            }
            case 1: {
                Rewarded.a(flag, (Rewarded) target);
                break;
            }
            default: {
                ih.a_2.a((ih.a_2) target, flag);
                break;
            }
        }
    }
}
