/*
 * Defers a call made with a receiver, an extra argument and an int index. In run(), kind picks one
 * of three calls, and the casts in each case fix which types target and argument must have.
 */
package app.callbacks2;

import android.content.IntentSender;

import androidx.activity.ComponentActivity$activityResultRegistry$1;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.inmobi.media.y1_2;
import com.inmobi.media.ya;

import java.util.Collection;

/** Runs the call selected by kind with the stored target, argument and index. */
public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int index;

    /**
     * Typed constructor that always sets kind 0, so the compiler checks the two types that case 0
     * later casts to.
     */
    public DeferredCall(y1_2 target, ya argument, int index) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
        this.index = index;
    }

    /**
     * Takes index first and kind last, but fills the same fields as the typed constructor.
     */
    public DeferredCall(int index, Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                y1_2.a((y1_2) target, (ya) argument, index);
                break;
            }
            case 1: {
                // Here the argument must be an IntentSender.SendIntentException, and index is
                // passed between target and argument.
                ComponentActivity$activityResultRegistry$1.b((ComponentActivity$activityResultRegistry$1) target, index, (IntentSender.SendIntentException) argument);
                break;
            }
            default: {
                // Any kind other than 0 or 1 ends here, with the argument cast to a raw
                // Collection.
                MaxAdPlacer.b((MaxAdPlacer) target, index, (Collection) argument);
                break;
            }
        }
    }
}
