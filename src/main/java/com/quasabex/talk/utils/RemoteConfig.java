/*
 * Holds Firebase Remote Config key names and controls fetching. request() fetches only when more
 * than 21 minutes have passed since the last fetch. It activates the results and runs
 * Utils.checkVersion on success. The listener is notified whether the fetch is skipped, fails or
 * succeeds, and with Play Services missing it is notified right away. Every call to request also
 * sets the local IS_CACHE_CONFIG flag.
 */
package com.quasabex.talk.utils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.Utils;

import java.util.concurrent.TimeUnit;

public class RemoteConfig {

    public final static String CURRENT_UPDATE = "updates_version";
    public final static String CURRENT_UPDATE_CRITICAL = "updates_critical_version";
    public final static String CURRENT_UPDATE_CRITICAL_LESS = "updates_critical_version_less";
    public final static String USER_COUNTRY = "user_country";
    public final static String SOCKET_ENABLE = "server_switch_to_java";
    public final static String SOCKET_URL = "urls_java";
    public final static String WEBSOCKET_URL = "urls_python";
    public final static String REQUEST_SWITCH_DELAY = "server_switch_request_delay";
    public final static String MIGRATION = "android_is_migration";
    public final static String MIGRATION_APP = "android_migration_app";

    public final static String RATING_DELAY = "rating_delay";
    public final static String RATING_MESSAGES = "rating_messages";
    public final static String RATING_METHOD = "rating_method";
    public final static String RATING_DURATION = "rating_duration";

    public final static String APPODEAL_DELAY = "appodeal_show_delay";
    public final static String APPODEAL_BANNER_CENTER = "advert_banner_gravity_center";
    public final static String APPODEAL_METHOD = "appodeal_show_method_new";
    public final static String APPODEAL_SHOW_NATIVE = "appodeal_show_native";

    public final static String ADS_VISIBLE_TYPE = "ads_visible_type";

    public static final String RETENTION_START_DELAY = "retention_start_delay";
    public final static String RETENTION_LAST_DELAY = "retention_last_delay";
    public static final String RETENTION_LOCAL_START = "retention_localtime_start";
    public static final String RETENTION_LOCAL_END = "retention_localtime_end";
    public static final String RETENTION_LOCALPEAK_START = "retention_localtime_start_peak";
    public static final String RETENTION_LOCALPEAK_END = "retention_localtime_end_peak";
    public static final String RETENTION_MOSCOW_START = "retention_moscow_start";
    public static final String RETENTION_MOSCOW_END = "retention_moscow_end";
    public static final String RETENTION_IGNORE_PEAK = "retention_ignore_peak";
    public static final String RETENTION_LIMIT_LAST_RUN = "retention_limit_last_run";

    /**
     * A remote key read only through isCache.
     */
    private final static String IS_CACHE = "config_cache";

    private static final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

    /**
     * Because request() always stores IS_CACHE_CONFIG as true, this returns true after the first
     * request even if the remote flag is false.
     */
    public static boolean isCache() {
        return config.getBoolean(IS_CACHE)
                || Preference.getInstance().getBoolean(Preference.IS_CACHE_CONFIG, false);
    }

    /**
     * Listener-free variant. An exception thrown while the fetch is being started is reported
     * instead of propagated. With request(listener), the exception would reach the caller and the
     * listener would not be called.
     */
    public static void request() {
        try {
            request(null);
        } catch (Throwable th) {
            YandexMetricaUtils.error("[RemoteConfig] fetch", th);
        }
    }

    public static void request(SuccessListener listener) {

        // The caller is released at once. Clearing listener afterwards keeps the later paths from
        // calling it a second time.
        if (!Utils.isPlayServices()) {
            Preference.getInstance().put(Preference.IS_CACHE_CONFIG, true);

            if (listener != null) {
                listener.onSuccess();
            }
            // already notified; the fetch below still runs without a listener
            listener = null;
        }

        // The earliest time a new fetch is allowed. For example, a last fetch at t ms allows the
        // next one only after t + 1,260,000 ms.
        long currentTime = config.getInfo().getFetchTimeMillis() + TimeUnit.MINUTES.toMillis(21);

        Preference.getInstance().put(Preference.IS_CACHE_CONFIG, true);

        if (currentTime < System.currentTimeMillis()) {

            final int value = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                    ApplicationChat.getContext()
            );
            YandexMetricaUtils.event("Google", "Firebase", "request", "" + value);

            // listener was reassigned above, so the lambda needs this effectively final copy.
            final SuccessListener callback = listener;

            // The cache expiration of 1200 seconds is shorter than the 21-minute gate. By the time
            // this runs, the cached values are already older than it.
            config.fetch(TimeUnit.MINUTES.toSeconds(20))
                    .addOnCompleteListener(task -> {
                        YandexMetricaUtils.event("Google", "Firebase", task.isSuccessful() + "", "" + value);

                        // The listener still fires on failure, so callers continue with the
                        // previously activated values.
                        if (!task.isSuccessful()) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            return;
                        }

                        // Activation comes before Utils.checkVersion and before the listener, so
                        // both run after the new values are applied.
                        config.activateFetched();
                        Utils.checkVersion();

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
        } else if (listener != null) {
            // The last fetch is recent, so no request is made and the caller is released at once.
            listener.onSuccess();
        }
    }
}
