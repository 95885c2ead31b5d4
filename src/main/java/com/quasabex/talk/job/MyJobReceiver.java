/*
 * On each received broadcast, records the action as an event, reschedules the 6 h periodic job and
 * starts MyJobService.
 */
package com.quasabex.talk.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasabex.talk.Utils;
import com.quasabex.talk.utils.YandexMetricaUtils;

import java.util.concurrent.TimeUnit;

public class MyJobReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.logger("MyJobReceiver [onReceive]");

        YandexMetricaUtils.event("App", intent.getAction());

        // Scheduling runs on its own thread because createJobPeriodic may pause 6 s on failure; a
        // false result gets one retry.
        new Thread(() -> {
            try {
                if (!JobUtils.createJobPeriodic("nekto_job_app_periodic", TimeUnit.HOURS.toMillis(6), TimeUnit.HOURS.toMillis(1))) {
                    JobUtils.createJobPeriodic("nekto_job_app_periodic", TimeUnit.HOURS.toMillis(6), TimeUnit.HOURS.toMillis(1));
                }
            } catch (Throwable ignored) {
            }
        }).start();

        try {
            context.startService(new Intent(context, MyJobService.class));
        } catch (Throwable ignored) {
        }
    }
}
