/*
 * Runs one of two static calls on the stored Context when executed: task id 0 selects the first,
 * and every other id selects the second.
 */
package app.callbacks2;

import android.content.Context;

import com.inmobi.media.K9;
import com.inmobi.media.yc;

public final class ContextTaskRunnable implements Runnable {

    public final int taskId;

    public final Context context;

    public ContextTaskRunnable(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                K9.a(context);
                break;
            default:
                yc.b(context);
                break;
        }
    }
}
