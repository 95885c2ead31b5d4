/*
 * Huawei task completion listener that does nothing with the finished task.
 */
package com.quasabex.talk.utils;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;

public final class NoOpCompleteListener implements OnCompleteListener {

    @Override
    public void onComplete(Task task) {
        // no-op
    }
}
