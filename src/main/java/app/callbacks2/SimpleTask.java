/*
 * Defers one of four parameterless static calls. Kind is the only state and picks which call run()
 * makes.
 */
package app.callbacks2;

import com.inmobi.media.ga;
import com.inmobi.media.kc;
import com.inmobi.media.sd;
import com.vungle.ads.AnalyticsClient;

/** Runs the argument-less call selected by kind. */
public final class SimpleTask implements Runnable {
    public final int kind;


    public SimpleTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only 0, 1 and 2 are tested; every other value runs the default call.
        switch (kind) {
            case 0: {
                ga.a();
                break;
            }
            case 1: {
                kc.b();
                break;
            }
            case 2: {
                sd.b();
                break;
            }
            default: {
                AnalyticsClient.d();
                break;
            }
        }
    }
}
