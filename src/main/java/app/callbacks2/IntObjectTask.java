/*
 * Defers a call that takes a receiver and an int. Kind 0 selects one call, and every other kind
 * value selects the second; value is passed through as the int argument.
 */
package app.callbacks2;

import com.inmobi.media.D1_2;
import com.inmobi.media.D5;

/** Runs the call selected by kind with the stored target and int value. */
public final class IntObjectTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public IntObjectTask(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Only 0 is tested, so kind 1 and kind 5, for example, run the same call.
        switch (kind) {
            case 0: {
                D1_2.x((D1_2) target, value);
                break;
            }
            default: {
                D5.a((D5) target, value);
                break;
            }
        }
    }
}
