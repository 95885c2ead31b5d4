/*
 * Defers a call on a D5 object with two strings. Kind 0 picks one static call and every other kind
 * picks another; both receive target, first and second in that order.
 */
package app.callbacks2;

import com.inmobi.media.D5;

/** Runs the call selected by kind with the stored target and two strings. */
public final class StringPairTask implements Runnable {
    public final int kind;
    /**
     * Declared as D5 rather than Object, so a wrong receiver type is caught at compile time
     * instead of in run().
     */
    public final D5 target;
    public final String first;
    public final String second;

    public StringPairTask(D5 target, String first, String second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                D5.a(target, first, second);
                break;
            }
            default: {
                D5.e(target, first, second);
                break;
            }
        }
    }
}
