/*
 * When run, calls rc.a on the stored target for index 0, and rc.b for every other index.
 */
package app.callbacks2;

import com.inmobi.media.rc;

public final class ResourceRunnable implements Runnable {
    public final int caseIndex;
    public final rc target;

    public ResourceRunnable(rc target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                rc.a(target);
                break;
            default:
                rc.b(target);
                break;
        }
    }
}
