/*
 * Decides whether the socket backend should be used. It reads a JSON switch document on a
 * background thread and, on error, falls back to a Remote Config flag. The result is stored in
 * preferences and in isSocket. check() is skipped when offline or within REQUEST_SWITCH_DELAY
 * seconds of the last request. In every case its listener is posted to the main thread.
 * switchAndCheck closes the socket connection and stops the service when the live socket type
 * differs from isSocket, both before and after a check.
 */
package com.quasabex.talk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quasabex.talk.BuildConfig;
import com.quasabex.talk.Utils;
import com.quasabex.talk.chat.SearchFragment;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.socket.SocketHandler;
import com.quasabex.talk.socket.SocketService;

import java.io.EOFException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class ServerUtils {

    private final static String SWITCH_URL = BuildConfig.DEVELOPMENT ?
            "http://switch.example/modules/chat/switchtest.html" :
            "http://switch.example/modules/chat/switch.html";

    /**
     * Current decision. Both skip conditions in check test it for null, so a null value bypasses
     * the offline and throttle gates.
     */
    public static Boolean isSocket = true;

    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static void check(final SuccessListener listener) {

        final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

        // When offline, no request is made, but the listener is still posted.
        if (isSocket != null && !NetworkUtils.isOnline()) {
            Utils.logger("ServerUtils break1");
            if (listener != null) {
                uiHandler.post(listener::onSuccess);
            }
            return;
        }

        // Both values are in seconds. For example, last = 1000 and delay = 300 skip every check
        // until the current time reaches 1300.
        long last = Preference.getInstance().getLong(Preference.SERVER_REQUEST_LAST, 0L);
        long delay = config.getLong(RemoteConfig.REQUEST_SWITCH_DELAY);

        if (isSocket != null && last + delay > System.currentTimeMillis() / 1000) {
            Utils.logger("ServerUtils break2");
            if (listener != null) {
                uiHandler.post(listener::onSuccess);
            }
            return;
        }

        // Stored before the thread starts, so a second call right after this one is throttled
        // while this request is still in flight.
        Preference.getInstance().put(Preference.SERVER_REQUEST_LAST, System.currentTimeMillis() / 1000);

        new Thread(() -> {
            // Starts from the stored decision, or from isSocket if none is stored. This is the
            // result kept when the request fails and Play Services is missing.
            Boolean isJava = Preference.getInstance().getBoolean(Preference.SERVER_SOCKET_IO, isSocket);

            try {
                final String stringResponse = Jsoup.connect(SWITCH_URL)
                        .method(Connection.Method.GET)
                        .timeout(cache() ? 30000 : 6000)
                        .get()
                        .text();

                Utils.logger("response: " + stringResponse);

                final JsonObject response = new Gson().fromJson(stringResponse, JsonObject.class);

                // A missing or non-primitive field is turned into an exception. It then takes the
                // same fallback path as a network error.
                if (!response.has("socket"))
                    throw new NullPointerException("java is null");

                final JsonElement socket = response.get("socket");

                if (!socket.isJsonPrimitive())
                    throw new NullPointerException("java not primitive");

                isJava = socket.getAsBoolean();

            } catch (Throwable th) {
                // Common network failures are not reported, but they still fall back below.
                if (!(th instanceof SocketTimeoutException)
                        && !(th instanceof SocketException)
                        && !(th instanceof SSLException)
                        && !(th instanceof ProtocolException)
                        && !(th instanceof EOFException)) {
                    YandexMetricaUtils.error("[ServerUtils] check", th);
                }

                // Without Play Services, isJava keeps the stored or current value.
                if (Utils.isPlayServices()) {
                    isJava = config.getBoolean(RemoteConfig.SOCKET_ENABLE);
                }
            }

            // Refreshed after completion, so the throttle delay counts from the end of the
            // request.
            Preference.getInstance().put(Preference.SERVER_REQUEST_LAST, System.currentTimeMillis() / 1000);
            Preference.getInstance().put(Preference.IS_CACHE_REQUEST, true);
            Preference.getInstance().put(Preference.SERVER_SOCKET_IO, isJava);

            // Updated on the worker thread before the listener is posted, so the listener reads
            // the new value.
            isSocket = isJava;

            if (listener != null) {
                uiHandler.post(listener::onSuccess);
            }
        }).start();
    }

    /**
     * Does nothing unless the fragment is resumed. The switch runs once with the current decision
     * and again after check completes. Each time, it is skipped if the fragment is no longer
     * resumed or a search is running.
     */
    public static void switchAndCheck(SearchFragment fragment) {
        if (!fragment.isResumed()) {
            return;
        }

        if (!MainActivity.isSearch) {
            switchIf(fragment.getMainActivity());
        }

        check(() -> {
            if (!fragment.isResumed()) {
                return;
            }

            if (!MainActivity.isSearch) {
                switchIf(fragment.getMainActivity());
            }
        });
    }

    private static void switchIf(Context context) {
        // Returns when the decision, the context or the live socket type is null, and below when
        // the two compare equal with ==.
        if (isSocket == null || context == null || SocketHandler.isSocket() == null) {
            return;
        }

        if (SocketHandler.isSocket() == isSocket) {
            return;
        }

        // The current connection is closed first, then the service is stopped through the given
        // context.
        SocketHandler.getInstance().close();
        SocketHandler.getInstance(null);

        SocketService.stop(context);
    }

    /**
     * True once any check has finished, including a failed one.
     */
    public static boolean cache() {
        return Preference.getInstance().getBoolean(Preference.IS_CACHE_REQUEST, false);
    }
}
