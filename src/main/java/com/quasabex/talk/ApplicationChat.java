/*
 * Sets up analytics, the day/night theme, push, notification channels, a local notice receiver,
 * emoji, foreground tracking and remote config when the process starts. onCreate settles the theme
 * before the dependency check, so the theme still applies when setup stops early because no
 * component exists. The lifecycle tracker field is assigned only after that check and is what
 * isInForeground reads, so that method depends on onCreate having run to that point. Chat-list
 * re-saving and push-token lookup each run on their own background thread, leaving the main thread
 * free.
 */
package com.quasabex.talk;

import app.bridge.FetchConfig;


import app.AppContextHolder;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.FirebaseApp;
import app.di.AppDependencies;
import com.quasabex.talk.utils.ThemeAnimationLauncher;
import com.quasabex.talk.utils.CrashHandler;
import com.quasabex.talk.utils.ForegroundTracker;
import com.quasabex.talk.utils.PushServiceHelper;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.database.ChatListDb;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;
import io.appmetrica.analytics.push.AppMetricaPush;

import notifications.NotificationHelper;

import java.util.concurrent.TimeUnit;

public class ApplicationChat extends AppContextHolder {

    public static final int DEFAULT_MODE = 0;

    static {
        // Runs once when the class loads, so vector drawables from resources are enabled before
        // any activity is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Null until onCreate passes the component check; after that it is also registered for
     * activity lifecycle callbacks.
     */
    private static ForegroundTracker lifecycleTracker;


    /**
     * The answer comes from the tracker registered in onCreate.
     */
    public static boolean isInForeground() {
        return lifecycleTracker.hasStartedActivities();
    }


    @Override
    public final AppDependencies createComponent() {
        return new AppDependencies(this);
    }

    /**
     * Narrows the base class's component to the concrete AppDependencies type.
     */
    public final AppDependencies getComponent() {
        return (AppDependencies) super.getAppComponent();
    }


    @Override
    public final void onCreate() {
        super.onCreate();

        AppMetricaConfig.Builder configBuilder = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY");
        // A session ends after 600 seconds, that is 10 minutes, without activity.
        int sessionTimeoutSec = 600;
        configBuilder.withSessionTimeout(sessionTimeoutSec);

        AppMetricaConfig config = configBuilder.build();
        AppMetrica.activate(this.getApplicationContext(), config);
        AppMetrica.enableActivityAutoTracking(this);

        final ThemeAnimationLauncher animationLauncher = ThemeAnimationLauncher.getInstance();

        // On first launch take the theme from the system night mode
        if (Build.VERSION.SDK_INT >= 29 && !AppPreferences.getInstance().isSet(AppPreferences.themeInitializedKey)) {
            // Masking uiMode keeps only the night bits; for example a dark system gives
            // UI_MODE_NIGHT_YES, so MODE_NIGHT_YES is stored under the ui-mode key and copied to
            // the launcher.
            int currentNightMode = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                case Configuration.UI_MODE_NIGHT_UNDEFINED: {
                    AppPreferences.getInstance().setInt(AppCompatDelegate.MODE_NIGHT_NO, AppPreferences.uiModeKey);
                    animationLauncher.themeMode = AppCompatDelegate.MODE_NIGHT_NO;
                    break;
                }
                case Configuration.UI_MODE_NIGHT_YES: {
                    AppPreferences.getInstance().setInt(AppCompatDelegate.MODE_NIGHT_YES, AppPreferences.uiModeKey);
                    animationLauncher.themeMode = AppCompatDelegate.MODE_NIGHT_YES;
                    break;
                }
            }
        }

        // Only MODE_NIGHT_YES maps to night; every other themeMode value falls back to day.
        AppCompatDelegate.setDefaultNightMode(ThemeAnimationLauncher.getInstance().themeMode == AppCompatDelegate.MODE_NIGHT_YES ?
                AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

        // Without a component none of the services below are started, although the theme above has
        // already been applied.
        if (super.getAppComponent() == null) {
            return;
        }


        AppMetricaPush.activate(this);

        // Re-saving the chat list runs on its own thread so onCreate does not wait for it.
        Thread thread = new Thread(ChatListDb::reSave);
        thread.start();

        NotificationHelper.createNotificationChannels(this);
        // Notices broadcast locally with this action reach NoticeReceiver, which hands them on to
        // the message handler.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quasabex.talk.messages.receiverIO");
        LocalBroadcastManager.getInstance(this).registerReceiver(new NoticeReceiver(), filter);

        EmojiManager.install(new GoogleEmojiProvider());

        lifecycleTracker = new ForegroundTracker();
        registerActivityLifecycleCallbacks(lifecycleTracker);

        FirebaseApp.initializeApp(this);
        final com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        FetchConfig.FetchConfigBuilder builder = new FetchConfig.FetchConfigBuilder();
        // 15 minutes, in milliseconds, is the minimum gap between remote-config fetches.
        builder.setMinFetchIntervalMillis(TimeUnit.MINUTES.toMillis(15));
        FetchConfig fetchConfig = builder.build();
        firebaseRemoteConfig.setConfigSettingsAsync(fetchConfig);

        // The completion result is not used; fetchAndActivate itself applies any fetched values.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> { });

        // The push platform and token are looked up off the main thread: the ad-id lookups block.
        new Thread(() -> {
            PushServiceHelper.initAdvertisingIdAndServices();
            PushServiceHelper.obtainPushToken(() -> { });
        }).start();

        // Installed last; it handles uncaught exceptions on any thread that has no handler of its
        // own.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }
}
