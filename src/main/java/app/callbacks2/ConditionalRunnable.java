/*
 * Packs a fixed three-argument call into a Runnable so it can be posted and run later. Each of the
 * four constructors sets caseIndex to its own value from 0 to 3 and fills the shared receiver,
 * flag and argument fields. run() switches on caseIndex and casts those fields back to the types
 * that constructor accepted. Because every field is final and set once, each instance always makes
 * the same call.
 */
package app.callbacks2;

import com.applovin.impl.gc;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.inmobi.media.N4_2;
import com.inmobi.media.h2_2;

import io.appmetrica.analytics.impl.Xb;
import io.appmetrica.analytics.locationapi.internal.LocationControllerObserver;

public final class ConditionalRunnable implements Runnable {
    /**
     * Holds the first object the constructor received. It is a String in cases 0 and 1, a
     * MaxAdListener in case 2 and an Xb in case 3.
     */
    public final Object receiver;
    public final boolean flag;
    public final Object argument;
    /**
     * Only the constructors set this, each to its own value. The casts in run() rely on that
     * pairing, so a new constructor needs its own case.
     */
    public final int caseIndex;

    public ConditionalRunnable(String str, boolean flag, N4_2 receiver) {
        caseIndex = 0;
        this.receiver = str;
        this.flag = flag;
        this.argument = receiver;
    }

    public ConditionalRunnable(boolean flag, MaxAdRequestListener argument, String str) {
        caseIndex = 1;
        this.flag = flag;
        this.argument = argument;
        this.receiver = str;
    }

    public ConditionalRunnable(boolean flag, MaxAdListener receiver, MaxAd argument) {
        caseIndex = 2;
        this.flag = flag;
        this.receiver = receiver;
        this.argument = argument;
    }

    public ConditionalRunnable(Xb receiver, LocationControllerObserver argument, boolean flag) {
        caseIndex = 3;
        this.receiver = receiver;
        this.argument = argument;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (caseIndex) {
            case 0:
                h2_2.c((String) receiver, flag, (N4_2) argument);
                return;
            case 1:
                gc.o(flag, (MaxAdRequestListener) argument, (String) receiver);
                return;
            case 2:
                gc.D(flag, (MaxAdListener) receiver, (MaxAd) argument);
                return;
            // Case 3 is handled by default, so any index other than 0 to 2 reaches the Xb call.
            // Only the fourth constructor sets 3, so the casts always match.
            default:
                Xb.a((Xb) receiver, (LocationControllerObserver) argument, flag);
                return;
        }
    }
}
