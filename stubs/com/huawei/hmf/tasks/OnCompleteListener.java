// Stand-in for com.huawei.hmf.tasks.OnCompleteListener (Huawei HMS, not served here).
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
