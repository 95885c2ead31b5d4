/*
 * Chooses between Google and Huawei services and manages the push token.
 * initAdvertisingIdAndServices fills the static state: the advertising id, the platform it came
 * from, and whether each service is available. obtainPushToken and subscribeToPushTopics read only
 * the availability flags, so before init they see both as false. A fetched token is stored in
 * AppPreferences with a provider code, the socket is reset when SocketController is ready, and the
 * app subscribes to its topic.
 */
package com.quasabex.talk.utils;

import app.AppContextHolder;
import app.dns.SocketManager;
import resources.ResourceLookup;
import app.util.AppUtils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.push.HmsMessaging;
import com.quasabex.talk.R;
import com.quasabex.talk.socket.SocketController;

import io.appmetrica.analytics.AppMetrica;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

public final class PushServiceHelper {

    // 1 = Google services, 2 = Huawei services
    private static int platform;
    /**
     * Null before init, and null after it if the chosen platform gave no id.
     */
    private static String advertisingId;
    /**
     * Set only by init; a failed check leaves the previous value, false at first.
     */
    private static boolean googleAvailable;
    private static boolean huaweiAvailable;

    public static String getAdvertisingId() {
        return advertisingId;
    }

    /**
     * Returns "google" for every platform value but 2, including 0 before init.
     */
    public static String getPlatformName() {
        String value = "google";
        if (platform == 2) {
            value = "huawei";
        }
        return value;
    }

    /**
     * The advertising-id lookups block; each failure, including Google's refusal to run on the
     * main thread, is swallowed and leaves that id null.
     */
    public static void initAdvertisingIdAndServices() {
        // An id equal to od counts as no id.
        final UUID od = UUID.fromString("00000000-0000-0000-0000-000000000000");
        Context c = AppContextHolder.getContext();

        String googleId = null;
        String huaweiId = null;

        try {
            AdvertisingIdClient.Info googleInfo = AdvertisingIdClient.getAdvertisingIdInfo(c);
            if (googleInfo != null && !od.toString().equals(googleInfo.getId())) {
                googleId = googleInfo.getId();
            }
        } catch (Throwable ignore) {
        }

        try {
            com.huawei.hms.ads.identifier.AdvertisingIdClient.Info huaweiInfo = com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(c);
            if (huaweiInfo != null && !od.toString().equals(huaweiInfo.getId())) {
                // The prefix keeps Huawei ids apart from Google ids.
                huaweiId = "huawei-" + huaweiInfo.getId();
            }
        } catch (Throwable ignore) {
        }

        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            // True only when the check returns 0; an exception leaves the earlier flag.
            googleAvailable = googleApiAvailability.isGooglePlayServicesAvailable(c) == 0;
        } catch (Throwable ignore) {
        }

        try {
            HuaweiApiAvailability huaweiApiAvailability = HuaweiApiAvailability.getInstance();
            huaweiAvailable = huaweiApiAvailability.isHuaweiMobileServicesAvailable(c) == 0;
        } catch (Throwable ignore) {
        }

        // Huawei is chosen only when Google gave no id and Huawei did; e.g. both null gives
        // platform 1 and a null advertisingId. The availability flags play no part here.
        if (googleId == null && huaweiId != null) {
            platform = 2;
        } else {
            platform = 1;
        }

        if (platform == 1) {
            advertisingId = googleId;
        } else if (platform == 2) {
            advertisingId = huaweiId;
        }

        // Runs after platform is set, since the installer fallback uses the platform name.
        reportInstallerSource();
    }

    /**
     * Google wins when both services are available. The Google path completes asynchronously
     * through onGoogleToken. The Huawei path fetches the token synchronously and runs the
     * callback itself, including on failure.
     */
    public static void obtainPushToken(final Runnable callback) {
        if (googleAvailable) {
            FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> onGoogleToken(task, callback));
        } else if (huaweiAvailable) {
            try {
                // The Huawei app id is read from the AGConnect services config.
                String appId = AGConnectServicesConfig.fromContext(AppContextHolder.getContext()).getString("client/app_id");
                // getToken is synchronous, so this branch blocks the calling thread until the
                // token arrives or fails.
                String token = HmsInstanceId.getInstance(AppContextHolder.getContext()).getToken(appId, "HCM");
                // An empty token clears any stored token and provider rather than keeping an old
                // one.
                if (!TextUtils.isEmpty(token)) {
                    AppPreferences.getInstance().putString(AppPreferences.PUSH_TOKEN, token);
                    // Provider code 202 goes with a Huawei token; the Google path stores 101.
                    AppPreferences.getInstance().putValue(202, AppPreferences.PUSH_PROVIDER);
                    // The socket is reset only once SocketController is ready.
                    if (SocketController.isInstanceReady()) {
                        SocketManager.getInstance().reset();
                    }
                    subscribeToPushTopics();
                } else {
                    AppPreferences.getInstance().remove(AppPreferences.PUSH_TOKEN);
                    AppPreferences.getInstance().remove(AppPreferences.PUSH_PROVIDER);
                }
                callback.run();
            } catch (Throwable e) {
                // Any failure clears both preferences and runs the callback before reporting to
                // AppMetrica.
                Timber.tag("appcall").e(e);
                AppPreferences.getInstance().remove(AppPreferences.PUSH_TOKEN);
                AppPreferences.getInstance().remove(AppPreferences.PUSH_PROVIDER);
                callback.run();
                AppMetrica.reportError("[PUSH_TOKEN]", e);
            }
        } else {
            // With neither service available the callback runs at once and nothing is stored.
            callback.run();
         }
    }

    /**
     * Every way out of this method, including a failed task and a null token, ends by running
     * the callback, so the caller can treat it as the completion signal.
     */
    private static void onGoogleToken(Task<String> task, Runnable callback) {
        try {
            // A failed task leaves the stored token and provider untouched, unlike the exception
            // path below, which removes both.
            if (!task.isSuccessful()) {
                callback.run();
                AppMetrica.reportError("[PUSH_TOKEN]", task.getException());
                return;
            }
            String token = task.getResult();
            // A null result also leaves the stored values as they were.
            if (token == null) {
                callback.run();
                return;
            }
            Timber.tag("appcall").i("push: " + token);
            AppPreferences.getInstance().putString(AppPreferences.PUSH_TOKEN, token);
            AppPreferences.getInstance().putValue(101, AppPreferences.PUSH_PROVIDER);
            if (SocketController.isInstanceReady()) {
                SocketManager.getInstance().reset();
            }
            subscribeToPushTopics();
            callback.run();
        } catch (Throwable th) {
            Timber.tag("appcall").e(th);
            AppPreferences.getInstance().remove(AppPreferences.PUSH_TOKEN);
            AppPreferences.getInstance().remove(AppPreferences.PUSH_PROVIDER);
            callback.run();
            AppMetrica.reportError("[PUSH_TOKEN]", th);
        }
    }

    /**
     * Compares the installer reported by AppUtils with four store packages; a null installer gives
     * false.
     */
    public static boolean isInstalledFromHuaweiStore() {
        AppUtils utils = AppUtils.getInstance();
        String packageName = utils.getInstallerPackage();
        List<String> list = new ArrayList<>();
        list.add("com.huawei.appmarket");
        list.add("com.huawei.gamebox");
        list.add("com.huawei.hwsearch");
        list.add("com.xrom.intl.appcenter");
        return list.contains(packageName);
    }

    public static boolean isGooglePlatform() {
        return platform == 1;
    }

    /**
     * Stores and reports the package that installed the app; a null or empty installer becomes
     * "empty-" plus the platform name, e.g. "empty-huawei".
     */
    public static void reportInstallerSource() {
        Context c = AppContextHolder.getContext();
        PackageManager packageManager = c.getPackageManager();
        String installer = packageManager.getInstallerPackageName(c.getPackageName());
        if (TextUtils.isEmpty(installer)) {
            installer = "empty-" + getPlatformName();
        }
        AppPreferences.getInstance().putString(AppPreferences.INSTALLER_PACKAGE, installer);
        AppMetricaLogger.reportSectionParamOncePerDay(R.string.metrica_cat_app, ResourceLookup.getString(R.string.metrica_key_installer), installer);
    }

    /**
     * Subscribes to one topic on each available service and ignores completion. Both calls share
     * one try, so an exception from the Google call skips the Huawei one and is only logged.
     */
    public static void subscribeToPushTopics() {
        try {
            if (googleAvailable) {
                FirebaseMessaging.getInstance().subscribeToTopic("QuasaBexAndroid").addOnCompleteListener(task -> { });
            }
            if (huaweiAvailable) {
                HmsMessaging.getInstance(AppContextHolder.getContext()).subscribe("QuasaBexAndroid").addOnCompleteListener(new NoOpCompleteListener());
            }
        } catch (Throwable e) {
            Timber.tag("appcall").e(e);
        }
    }
}
