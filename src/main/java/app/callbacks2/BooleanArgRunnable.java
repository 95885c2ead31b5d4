/*
 * Each time it runs, calls N3_2.a with the stored target, a null second argument and the flag
 * captured at construction.
 */
package app.callbacks2;

import com.inmobi.media.N3_2;

public final class BooleanArgRunnable implements Runnable {
    public final boolean enabled;
    public final N3_2 target;

    public BooleanArgRunnable(N3_2 target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        boolean enabled = this.enabled;
        N3_2.a(target, null, enabled);
    }
}
