package device;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.text.TextUtils;

import app.AppContextHolder;

import com.google.gson.Gson;
import com.quasabex.talk.messages.model.AlertInfo;
import com.quasabex.talk.utils.AppPreferences;

/**
 * Device and app details sent with the socket's register actions, and the alert the server
 * config last stored.
 */
public final class DeviceInfo {

    /** The app version the handshake headers also send (App-Android-Version). */
    private static final String APP_VERSION = "4.1.7";

    private DeviceInfo() {
    }

    /** The device's ANDROID_ID; null when the system has none. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? null : id;
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }

    /** The alert stored as JSON under ALERT_INFO by the AUTH_TOKEN handler, or null. */
    public static AlertInfo getCachedAlertInfo() {
        String json = AppPreferences.getInstance().getString(AppPreferences.ALERT_INFO);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AlertInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
