// Stand-in for io.appmetrica.analytics.AppMetrica (AppMetrica analytics, not served here): events, errors,
// the user profile and ad revenue go to the device log (tag "AppMetrica") and nowhere else.
package io.appmetrica.analytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import io.appmetrica.analytics.profile.UserProfile;

import java.util.Map;

/**
 * No session tracking happens: enableActivityAutoTracking has an empty body, while AppMetrica uses
 * it to follow activity resumes and pauses for sessions.
 */
public final class AppMetrica {
    private static final String TAG = "AppMetrica";
    private static volatile AppMetricaConfig config;
    private static volatile String userProfileId;

    private AppMetrica() {
    }

    public static void activate(Context context, AppMetricaConfig config) {
        AppMetrica.config = config;
        Log.i(TAG, "activated; session timeout " + config.sessionTimeout + " s; nothing is sent from this machine");
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.d(TAG, "event " + eventName + " " + attributes);
    }

    public static void reportEvent(String eventName, String jsonValue) {
        Log.d(TAG, "event " + eventName + " " + jsonValue);
    }

    public static void reportError(String message, Throwable error) {
        Log.w(TAG, "error " + message, error);
    }

    public static void setUserProfileID(String profileId) {
        userProfileId = profileId;
    }

    public static void reportUserProfile(UserProfile profile) {
        Log.d(TAG, "profile " + userProfileId + " " + profile);
    }

    public static void reportAdRevenue(AdRevenue adRevenue) {
        Log.d(TAG, "ad revenue " + adRevenue);
    }
}
