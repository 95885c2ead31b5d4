/*
 * Defers one event call built from a target, a boolean flag and two objects. The typed
 * constructors fix kind 3 for event service dispatch and kind 2 for a MaxAdListener error
 * callback. The general constructor leaves the kind to the caller, who must supply the types that
 * case 0 or case 1 casts to. run() then hands the stored values to the chosen method, with flag in
 * the position that method expects.
 */
package app.callbacks2;

import com.applovin.impl.gc;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.impl.v7;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.inmobi.media.L1;
import com.inmobi.media.N4_2;
import com.inmobi.media.h2_2;
import com.inmobi.media.k8;
import com.inmobi.media.m8;
import com.inmobi.media.v8;

import java.util.Map;

public final class EventDispatchRunnable implements Runnable {
    public final Object target;
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * Sets kind 3, which run() handles in its default branch by calling EventServiceImpl.a with
     * the batch, the headers and the flag.
     */
    public EventDispatchRunnable(EventServiceImpl eventService, v7 eventBatch, Map headers, boolean poolSlotAvailable) {
        kind = 3;
        target = eventService;
        first = eventBatch;
        second = headers;
        flag = poolSlotAvailable;
    }

    public EventDispatchRunnable(Object target, boolean flag, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    public EventDispatchRunnable(boolean inlineMode, MaxAdListener maxAdListener, MaxAd maxAd, MaxError maxError) {
        kind = 2;
        flag = inlineMode;
        target = maxAdListener;
        first = maxAd;
        second = maxError;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Case 0 casts target to String, so the general constructor must be given a string as
            // target for this kind.
            case 0:
                h2_2.b((String) target, flag, (N4_2) first, (L1) second);
                break;
            case 1:
                k8.a((m8)target, flag, (k8)first, (v8)second);
                break;
            case 2:
                gc.s(flag, (MaxAdListener)target, (MaxAd)first, (MaxError)second);
                break;
            default:
                Map headers = (Map)second;
                boolean poolSlotAvailable = flag;
                EventServiceImpl.a((EventServiceImpl) target, (v7) first, headers, poolSlotAvailable);
                return;
        }
     }

}
