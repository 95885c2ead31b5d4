/*
 * Sets up the application process. It stores the running instance in a static field and, only when
 * this process is the one named by the subclass's getApplicationId(), asks the subclass for the
 * repositories facade and passes this application to com.quasabex.base.api.c.a.b. In any other
 * process getRepositoriesFacade() returns null.
 */
package com.quasabex.base;

import android.app.ActivityManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.quasabex.base.api.a;
import com.quasabex.base.api.b;

import java.util.List;

public abstract class BaseApplication extends MultiDexApplication implements b {

    private a mRepositoriesFacade;
    private static BaseApplication instance;

    static {
        // Runs once when the class loads, before any activity or layout can inflate vector
        // drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static Context getInstance() {
        return BaseApplication.instance;
    }

    public a getRepositoriesFacade() {
        return mRepositoriesFacade;
    }

    @Override
    public void onCreate() {

        // Set before super.onCreate() so getInstance() is already non-null while startup runs; it
        // returns null until this line.
        instance = this;
        super.onCreate();

        final String currentProcessName = getApplicationId();
        int mPid = -1;

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();

        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                // With several matching names the last one wins. If the list is null, mPid stays
                // -1, which no real pid equals, so nothing is initialized.
                if (currentProcessName.equalsIgnoreCase(info.processName)) mPid = info.pid;
            }
        }

        // Initialize only in the main application process
        if (mPid == android.os.Process.myPid()) {
            mRepositoriesFacade = initRepositoriesFacade();
            com.quasabex.base.api.c.a.b(this);
        } else {
            android.os.Process.myPid();
        }
    }

    protected abstract String getApplicationId();
    public abstract a initRepositoriesFacade();
}
