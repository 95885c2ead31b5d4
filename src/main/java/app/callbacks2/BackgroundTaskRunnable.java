/*
 * Runs one of four fixed static, no-argument calls on whichever thread executes it, chosen by the
 * task id given at construction. Ids 0, 1 and 2 each select one call; any other id falls to the
 * default call.
 */
package app.callbacks2;

import com.inmobi.media.m3_2;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.sq;

public final class BackgroundTaskRunnable implements Runnable {

    public final int taskId;

    public BackgroundTaskRunnable(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                m3_2.K();
                break;
            case 1:
                InMobiSdk.b();
                break;
            case 2:
                sq.g();
                break;
            default:
                com.vungle.ads.internal.executor.f_2.b();
                break;
        }
    }
}
