/*
 * Counts started minus stopped activities to tell when the app leaves the foreground. A start
 * clears the socket notification. When the count drops to zero, the socket service is stopped if
 * no dialog is active and no search is running, and the notification is then refreshed whether or
 * not the service was stopped.
 */
package com.quasabex.talk.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.socket.SocketController;
import com.quasabex.talk.socket.SocketService;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private int startedActivityCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * True while at least one activity is between onStart and onStop.
     */
    public final boolean hasStartedActivities() {
        return startedActivityCount != 0;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.startedActivityCount++;
        SocketController.getInstance().removeNotification();
    }

    @Override
    public void onActivityStopped(Activity context) {
        this.startedActivityCount--;
        // Zero only once each started activity has stopped, e.g. two starts followed by two stops.
        if (this.startedActivityCount == 0) {
            if (SocketController.getInstance().getActiveDialogIds().isEmpty()
                    && MainActivity.isSearching == false) {

                boolean isRunning = SocketService.isRunning;
                try {
                    if (context != null) {
                        // A failure to stop the service is ignored, and the notification update
                        // below still runs.
                        context.stopService(new Intent(context, SocketService.class));
                    }
                } catch (Throwable ignore) {
                }
            }

            SocketController.getInstance().updateNotification();
        }
    }
}
