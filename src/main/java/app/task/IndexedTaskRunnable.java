/*
 * Runs one argument-free static call chosen by the index fixed at construction. It holds no
 * target, so nothing is cast.
 */
package app.task;

import com.chartboost.sdk.impl.j4_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.inmobi.media.ga;
import com.inmobi.media.m3_2;
import com.inmobi.media.oc;
import com.quasabex.talk.database.DialogsDataBase;
import com.tapjoy.TapjoyConnectCore;

public final class IndexedTaskRunnable implements Runnable {
    public final int index;

    public IndexedTaskRunnable(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        switch (index) {
            // Index 0 only reads a static field and does no other work.
            case 0:
                int unused = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            case 1:
                ga.c();
                return;
            case 2:
                m3_2.M();
                return;
            case 3:
                oc.f();
                return;
            case 4:
                TapjoyConnectCore.g();
                return;
            case 5:
                // Passes a fixed message string instead of an argument.
                TapjoyConnectCore.c("Failed to set userID");
                return;
            case 6:
                j4_2.b();
                return;
            // Index 7 and every other unlisted value, negatives included, save the dialogs
            // database.
            default:
                DialogsDataBase.save();
        }
    }
}
