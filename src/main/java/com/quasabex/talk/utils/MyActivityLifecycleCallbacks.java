/*
 * Counts the activities that are started to tell whether any screen is visible. Every start
 * resumes the socket layer. When the count falls back to zero, it removes the main banner, may
 * stop the socket service, and pauses the socket layer.
 */
package com.quasabex.talk.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.main.MainHelper;
import com.quasabex.talk.socket.SocketHandler;
import com.quasabex.talk.socket.SocketService;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities between onActivityStarted and onActivityStopped. This stays correct only if every
     * start is matched by one stop.
     */
    private int visibleCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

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
        visibleCount++;
        // Runs on every start, not only when the count goes from zero to one, so resumeApp can be
        // called several times while the app is visible.
        SocketHandler.getInstance().resumeApp();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        visibleCount--;
        // Only the stop that leaves no started activity counts as leaving the foreground. An
        // activity that stops while another is already started changes nothing here.
        if (visibleCount == 0) {
            if (activity instanceof MainActivity) {
                MainHelper.getInstance().destroyBanner();
            }

            // The service keeps running while any dialog is open or a search is in progress.
            // pauseApp runs in either case.
            if (SocketHandler.getInstance().getOpenDialogs().isEmpty()
                    && !MainActivity.isSearch) {
                SocketService.stop(activity);
            }
            SocketHandler.getInstance().pauseApp();
        }
    }

    /**
     * True while at least one activity is started.
     */
    public boolean isStart() {
        return visibleCount != 0;
    }
}
