package app.callbacks2;

import com.applovin.impl.wq;
import com.inmobi.media.g6;
import com.inmobi.media.r6;

/**
 * Runs one of two deferred calls that take an int and a long, selected by the case index.
 */
public final class LongValueRunnable implements Runnable {
    public final int caseIndex;
    public final Object target;
    public final long timestamp;
    public final int intValue;

    /**
     * The parameter order differs from the field order: the int comes before caseIndex and the
     * long comes last.
     */
    public LongValueRunnable(Object target, int intValue, int caseIndex, long timestamp) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.timestamp = timestamp;
        this.intValue = intValue;
    }

    @Override
    public final void run() {
        // The two calls take the values in opposite order: timestamp then int for case 0, and int
        // then timestamp otherwise.
        switch (caseIndex) {
            case 0:
                r6.b((g6) target, timestamp, intValue);
                break;
            default:
                wq.a_2.b(intValue, timestamp, (wq.a_2) target);
                break;
        }
    }
}
