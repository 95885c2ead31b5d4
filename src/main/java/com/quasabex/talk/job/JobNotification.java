/*
 * Scheduled job that decides whether to show one retention notification. onRunJob asks for remote
 * config, then on a new thread waits, reschedules the periodic jobs through JobUtils and runs
 * notification(). notification() passes gates read from Preference and FirebaseRemoteConfig: an
 * enable flag, then time since the last app run and since the last retention push. It then sends
 * the first matching message among first launch, first chat, online peak and a return on alternate
 * days, each limited to a local hour window.
 */
package com.quasabex.talk.job;

import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.talk.Utils;
import com.quasabex.talk.notification.NotificationUtils;
import com.quasabex.talk.utils.Preference;
import com.quasabex.talk.utils.RemoteConfig;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class JobNotification extends Job {

    public static final String TAG = "nekto_job_notification";

    @Override
    @NonNull
    protected Result onRunJob(@NonNull Params params) {
        RemoteConfig.request();

        // The job returns SUCCESS before this thread finishes. createPeriodic also pauses 3 s
        // after each of its two schedules, so notification() starts at least 11 s later. The catch
        // covers only the pause and rescheduling, so notification() still runs if they fail.
        new Thread(() -> {

            // sleep
            try {
                Thread.sleep(5_000);
                JobUtils.createPeriodic();
            } catch (Throwable ignored) {
            }

            notification();

        }).start();

        return Result.SUCCESS;
    }

    public void notification() {
        Utils.logger("JobNotification [onRunJob]");

        if (!Preference.getInstance().getBoolean("retention_enable", true))
            return;

        // задержка с последнего запуска приложения
        long runLast = Preference.getInstance().getLong("run_last", 0);
        long start = FirebaseRemoteConfig.getInstance().getLong("retention_start_delay");

        // run_last is in milliseconds and the delay is in hours: with a delay of 24, a run 10
        // hours ago returns here, while a missing run_last of 0 passes.
        if (runLast + TimeUnit.HOURS.toMillis(start) > System.currentTimeMillis())
            return;

        // задержка с последней ретеншн пуш
        long retentionLast = Preference.getInstance().getLong("retention_last", 0);
        long last = FirebaseRemoteConfig.getInstance().getLong("retention_last_delay");

        // This check works in seconds, so retention_last is read as epoch seconds.
        if (retentionLast + TimeUnit.HOURS.toSeconds(last) > System.currentTimeMillis() / 1000)
            return;

        // локальное время
        Calendar c = Calendar.getInstance();

        // московское время
        Calendar rsk = Calendar.getInstance();
        rsk.setTimeZone(TimeZone.getTimeZone("GMT+3"));

        Calendar h = Calendar.getInstance(rsk.getTimeZone());

        long checkRangeStart = FirebaseRemoteConfig.getInstance().getLong("retention_moscow_start");
        long checkRangeEnd = FirebaseRemoteConfig.getInstance().getLong("retention_moscow_end");

        long startPeak = FirebaseRemoteConfig.getInstance().getLong("retention_localtime_start_peak");
        long endPeak = FirebaseRemoteConfig.getInstance().getLong("retention_localtime_end_peak");

        int hPeak = -1;

        // Looks up to 23 hours ahead. At each offset i, the GMT+3 hour must fall in the Moscow
        // range and the local hour in the peak range. A later match overwrites an earlier one, so
        // hPeak ends as the local hour of the last matching offset, or -1 if none.
        for (int i = 0; i < 24; i++) {
            h.setTimeInMillis(rsk.getTimeInMillis());
            h.add(Calendar.HOUR, i);

            long mskHour = h.get(Calendar.HOUR_OF_DAY);

            if (mskHour >= checkRangeStart && mskHour <= checkRangeEnd) {
                // Local hour plus offset wraps past midnight. For example, local 20 plus 5 gives
                // 1.
                int hour = (c.get(Calendar.HOUR_OF_DAY) + i) % 24;

                if (hour >= startPeak && hour <= endPeak) {
                    hPeak = hour;
                }
            }
        }

        long h1, h2;
        long a = c.get(Calendar.HOUR_OF_DAY);

        long startEsterLocal = FirebaseRemoteConfig.getInstance().getLong("retention_localtime_start");
        long endEsterLocal = FirebaseRemoteConfig.getInstance().getLong("retention_localtime_end");

        long startLocalTime = startEsterLocal, endLocalTime = endEsterLocal;

        // первый запуск (с 13 до 22)
        h1 = 13;
        h2 = 22;

        if (!Preference.getInstance().contains("run_first") && a >= h1 && a <= h2) {
            NotificationUtils.retention("Отличное время, чтобы начать общение!");

            return;
        }

        // первый чат
        h1 = startLocalTime;
        h2 = endLocalTime;

        if (!Preference.getInstance().contains("chat") && a >= h1 && a <= h2) {
            NotificationUtils.retention("Отличное время, чтобы найти собеседника!");

            return;
        }

        // The peak message fires only during the peak hour itself. Otherwise a known peak stops
        // the later messages unless retention_ignore_peak is set.
        if (hPeak != -1) {
            if (hPeak - c.get(Calendar.HOUR_OF_DAY) == 0) {
                Preference.getInstance().put("retention_peak_last", System.currentTimeMillis() / 1000);
                NotificationUtils.retention("Зафиксирован пик онлайна, хорошее время для общения!");

                return;
            }

            if (!FirebaseRemoteConfig.getInstance().getBoolean("retention_ignore_peak")) {
                return;
            }
        }

        // раз в 2 дня
        long x1 = TimeUnit.MILLISECONDS.toDays(runLast + c.getTimeZone().getOffset(runLast));
        long x2 = TimeUnit.MILLISECONDS.toDays(c.getTimeInMillis() + c.getTimeZone().getOffset(c.getTimeInMillis()));
        // This is a difference of local calendar days, so it stays correct across New Year.
        // For example, day 60 to day 63 gives 3.
        long diff = x2 - x1;

        long limit = FirebaseRemoteConfig.getInstance().getLong("retention_limit_last_run");

        h1 = startLocalTime;
        h2 = endLocalTime;

        // Only odd day gaps pass: 1 or 3 days since run_last qualify, 2 does not. The gap must
        // also not exceed retention_limit_last_run.
        if (diff > 0 && diff % 2 != 0) {
            if (diff <= limit && a >= h1 && a <= h2)
                NotificationUtils.retention("Вы давно не заходили, хорошее время для общения!");
        }
    }

}
