/*
 * Runs one static no-argument call chosen by the task id fixed at construction, covering SDK
 * calls, a chat list re-save and a toast built from a string resource. Ids 0 through 5 each map to
 * one call; any other id, negatives included, shows the toast of the main_gift_wrong string
 * resource.
 */
package app.callbacks2;

import com.inmobi.media.m3_2;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.quasabex.talk.R;
import com.quasabex.talk.database.ChatListDb;
import com.tapjoy.TapjoyConnectCore;
import com.tapjoy.g0_2;

import dialog.DialogUtils;

public final class InitTaskRunnable implements Runnable {

    public final int taskId;

    public InitTaskRunnable(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                m3_2.I();
                break;
            case 1:
                InMobiUnifiedIdService.a();
                break;
            case 2:
                TapjoyConnectCore.f();
                break;
            case 3:
                TapjoyConnectCore.i();
                break;
            case 4:
                g0_2.b();
                break;
            case 5:
                ChatListDb.reSave();
                break;
            default:
                DialogUtils.showToastRes(R.string.main_gift_wrong);
                break;
        }
    }
}
