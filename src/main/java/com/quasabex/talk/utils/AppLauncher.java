/*
 * Opens the voice app's launch activity and returns true; any failure is reported to AppMetrica
 * and returns false.
 */
package com.quasabex.talk.utils;

import android.content.Context;

import io.appmetrica.analytics.AppMetrica;

public final class AppLauncher {
    public static boolean launchVoiceApp(Context context) {
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.quasabex.chatruletka.voice"));
        } catch(Throwable e) {
            AppMetrica.reportError("[APP-OPEN] com.quasabex.chatruletka.voice", e);
            return false;
        }

        return true;
    }
}
