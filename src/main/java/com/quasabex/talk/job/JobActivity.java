/*
 * Scheduled job whose only work is starting MyJobService, reporting success whatever happens.
 */
package com.quasabex.talk.job;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import timber.log.Timber;

public class JobActivity extends Job {

    public static final String TAG = "nekto_job_activity";

    @Override
    @NonNull
    protected Result onRunJob(@NonNull Params params) {
        Timber.d("JobActivity [onRunJob]");

        // Any throwable from starting the service is dropped, so the job's result never depends on
        // it.
        try {
            Context context = getContext();
            context.startService(new Intent(context, MyJobService.class));
        } catch (Throwable ignored) {
        }

        return Result.SUCCESS;
    }

}
