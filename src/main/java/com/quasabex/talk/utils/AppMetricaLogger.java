package com.quasabex.talk.utils;

import io.appmetrica.analytics.AppMetrica;

import java.util.Calendar;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import resources.ResourceLookup;

public final class AppMetricaLogger {

    /**
     * The event name is the section title from the string resource, wrapped in brackets and
     * followed by a fixed suffix. The value map holds a single entry.
     */
    public static void reportSectionEvent(int i, String str) {
        AppMetrica.reportEvent("[" + ResourceLookup.getString(i) + "] " + "Информация по разделу", Collections.singletonMap("Событие", str));
    }

    public static void reportSectionParam(int i, String str, String str2) {
        AppMetrica.reportEvent("[" + ResourceLookup.getString(i) + "] " + "Информация по разделу", Collections.singletonMap(str, str2));
    }

    /**
     * Sends the parameters as nested JSON: {str: {str2: str3}}. If building the JSON throws a
     * JSONException, the event is dropped without any report.
     */
    public static void reportSectionJson(int i, String str, String str2, String str3) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(str2, str3);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(str, jSONObject);
            AppMetrica.reportEvent("[" + ResourceLookup.getString(i) + "] " + "Информация по разделу", jSONObject2.toString());
        } catch (JSONException unused) {
        }
    }

    // Reports the event at most once per day for each section and key.
    public static void reportSectionParamOncePerDay(int i, String str, String str2) {
        String key = ResourceLookup.getString(i) + "#" + str;
        // Reports when the key has never been stored or the stored timestamp's day of the year
        // differs from today's. The timestamp is written only after the report is sent.
        if (!AppPreferences.getInstance().contains(key) || dayOfYear(AppPreferences.getInstance().getLong(key)) != dayOfYear(System.currentTimeMillis())) {
            AppMetrica.reportEvent("[" + ResourceLookup.getString(i) + "] " + "Информация по разделу", Collections.singletonMap(str, str2));
            AppPreferences.getInstance().putLong(key, System.currentTimeMillis());
        }
    }

    private static int dayOfYear(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }
}
