package app;

import android.app.ActivityManager;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import java.util.List;

/**
 * The application base: holds the application as a static context and builds the app component,
 * in the main process only (the process named after the package).
 */
public abstract class AppContextHolder extends MultiDexApplication {

    private static AppContextHolder instance;
    private Object appComponent;

    public static Context getContext() {
        return instance;
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public static Context get() {
        return instance;
    }

    public abstract Object createComponent();

    /**
     * Null outside the main process.
     */
    public Object getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        if (isMainProcess()) {
            appComponent = createComponent();
        }
    }

    private boolean isMainProcess() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager == null ? null : activityManager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
