/*
 * Maps a scheduled job's tag to the Job that runs it. Both app tags share one job type, and any
 * other tag yields null.
 */
package com.quasabex.talk.job;

import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class MyJobCreator implements JobCreator {

    @Override
    public Job create(@NonNull String tag) {
        switch (tag) {
            case "nekto_job_app":
            case "nekto_job_app_periodic":
                return new JobApp();
            case JobNotification.TAG:
                return new JobNotification();
            case JobActivity.TAG:
                return new JobActivity();
            default:
                return null;
        }
    }

}
