/*
 * Schedules the android-job requests that drive background work. createPeriodic chooses the
 * notification job's interval from the local and GMT+3 hour, then schedules it together with a 6 h
 * periodic job. createJobApp and createJobActivity queue chains of one-off jobs with widening
 * windows, pausing 3 s after each, so they block the caller for seconds. The scheduling methods
 * share the class monitor, so concurrent callers schedule one at a time.
 */
package com.quasabex.talk.job;

import android.database.sqlite.SQLiteFullException;

import com.evernote.android.job.JobRequest;
import com.quasabex.talk.utils.YandexMetricaUtils;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class JobUtils {

    public static void createPeriodic() {
        Calendar c = Calendar.getInstance();

        Calendar rsk = Calendar.getInstance();
        rsk.setTimeZone(TimeZone.getTimeZone("GMT+3"));

        long min;

        int h = c.get(Calendar.HOUR_OF_DAY);
        int hrsk = rsk.get(Calendar.HOUR_OF_DAY);

        // Hours 0 and 23 fall to the last branch. For example, local 14 with GMT+3 at 19 gives 60
        // minutes, while local 14 with GMT+3 at 12 gives 120.
        if (h > 0 && h < 10) {
            // 5 часов
            min = 300;
        } else if (h >= 10 && h < 17) {
            // 2 часа (пока в Москве не наступит 18 часов)
            if (hrsk < 18) {
                min = 120;
            } else {
                min = 60;
            }
        } else if (h >= 17 && h <= 22) {
            // 30 минут
            min = 30;
        } else {
            // 60 минут
            min = 60;
        }

        // False means a non-storage failure was already reported and paused on, so the schedule is
        // tried exactly once more. The 20 minute flex is the part of each interval in which the
        // job may run.
        if (!createJobPeriodic(JobNotification.TAG, TimeUnit.MINUTES.toMillis(min), TimeUnit.MINUTES.toMillis(20))) {
            createJobPeriodic(JobNotification.TAG, TimeUnit.MINUTES.toMillis(min), TimeUnit.MINUTES.toMillis(20));
        }
        sleep();

        // 6 часов
        if (!createJobPeriodic("nekto_job_app_periodic", TimeUnit.HOURS.toMillis(6), TimeUnit.HOURS.toMillis(1))) {
            createJobPeriodic("nekto_job_app_periodic", TimeUnit.HOURS.toMillis(6), TimeUnit.HOURS.toMillis(1));
        }
        sleep();
    }

    public static void createJobApp() {
        // Only this first request replaces pending jobs with the same tag, and the next four add
        // to it. The app job therefore gets windows opening at 2 min, 6 min, 16 min, 10 h and 1
        // day after this call.
        createJobRequest("nekto_job_app", TimeUnit.MINUTES.toMillis(2), TimeUnit.MINUTES.toMillis(5), true);
        sleep();
        createJobRequest("nekto_job_app", TimeUnit.MINUTES.toMillis(6), TimeUnit.MINUTES.toMillis(15));
        sleep();
        createJobRequest("nekto_job_app", TimeUnit.MINUTES.toMillis(16), TimeUnit.MINUTES.toMillis(30));
        sleep();
        createJobRequest("nekto_job_app", TimeUnit.HOURS.toMillis(10), TimeUnit.HOURS.toMillis(15));
        sleep();
        createJobRequest("nekto_job_app", TimeUnit.DAYS.toMillis(1), TimeUnit.DAYS.toMillis(2));
        sleep();
    }

    public static void createJobActivity() {
        // Same pattern as createJobApp, with eight windows from 2 s up to 14 h and at least 24 s
        // of pauses.
        createJobRequest(JobActivity.TAG, TimeUnit.SECONDS.toMillis(2), TimeUnit.SECONDS.toMillis(5), true);
        sleep();
        createJobRequest(JobActivity.TAG, TimeUnit.SECONDS.toMillis(5), TimeUnit.SECONDS.toMillis(10));
        sleep();
        createJobRequest(JobActivity.TAG, TimeUnit.SECONDS.toMillis(10), TimeUnit.SECONDS.toMillis(20));
        sleep();
        createJobRequest(JobActivity.TAG, TimeUnit.SECONDS.toMillis(20), TimeUnit.MINUTES.toMillis(1));
        sleep();
        createJobRequest(JobActivity.TAG, TimeUnit.MINUTES.toMillis(1), TimeUnit.MINUTES.toMillis(3));
        sleep();
        createJobRequest(JobActivity.TAG, TimeUnit.MINUTES.toMillis(3), TimeUnit.MINUTES.toMillis(10));
        sleep();
        createJobRequest(JobActivity.TAG, TimeUnit.MINUTES.toMillis(10), TimeUnit.MINUTES.toMillis(30));
        sleep();
        createJobRequest(JobActivity.TAG, TimeUnit.HOURS.toMillis(14), TimeUnit.DAYS.toMillis(1));
        sleep();
    }

    /**
     * SQLiteFullException counts as success, so callers do not retry when storage is full. Other
     * throwables are reported, followed by a 6 s pause, and return false.
     */
    public synchronized static boolean createJobPeriodic(String tag, long start, long end) {
        try {
            new JobRequest.Builder(tag)
                    .setPeriodic(start, end)
                    .setUpdateCurrent(true)
                    .build()
                    .schedule();
        } catch (Throwable t) {
            if (t instanceof SQLiteFullException) {
                return true;
            } else {
                YandexMetricaUtils.error("[JobUtils] createJobPeriodic", t);
                sleep();
                sleep();
                return false;
            }
        }

        return true;
    }

    private synchronized static void createJobRequest(String tag, long start, long end) {
        createJobRequest(tag, start, end, false);
    }

    /**
     * Works like createJobPeriodic but with a one-off window and no result, so a failure is only
     * reported and paused on. The update flag decides whether pending jobs of the same tag are
     * replaced.
     */
    private synchronized static void createJobRequest(String tag, long start, long end, boolean update) {
        try {
            new JobRequest.Builder(tag)
                    .setExecutionWindow(start, end)
                    .setUpdateCurrent(update)
                    .build()
                    .schedule();
        } catch (Throwable t) {
            if (t instanceof SQLiteFullException) {
                return;
            } else {
                YandexMetricaUtils.error("[JobUtils] createJobRequest", t);
                sleep();
                sleep();
            }
        }
    }

    /**
     * An interrupt ends the 3 s pause early and is otherwise ignored.
     */
    private static void sleep() {
        try {
            Thread.sleep(3_000);
        } catch (InterruptedException ignored) {
        }
    }

}
