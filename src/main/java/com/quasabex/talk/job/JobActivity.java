package com.quasabex.talk.job;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.quasabex.talk.Utils;

public class JobActivity extends Job {

    public static final String TAG = "nekto_job_activity";

    @Override
    @NonNull
    protected Result onRunJob(@NonNull Params params) {
        Utils.logger("JobActivity [onRunJob]");

        try {
            Context context = getContext();
            context.startService(new Intent(context, MyJobService.class));
        } catch (Throwable ignored) {
        }

        // Returns success even when the service could not be started, so the library never
        // reschedules this job.
        return Result.SUCCESS;
    }

}
