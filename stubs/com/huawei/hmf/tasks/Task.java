// Stand-in for com.huawei.hmf.tasks.Task (Huawei HMS, not served here).
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
