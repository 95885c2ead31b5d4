/*
 * Reports whether the system's active network is connected, using the application context from
 * AppContextHolder.
 */
package com.quasabex.talk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.AppContextHolder;

public final class NetworkUtils {

    public static boolean isNetworkConnected() {
        Context context = AppContextHolder.getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no default network getActiveNetworkInfo returns null, which yields false.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }
}
