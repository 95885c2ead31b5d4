/*
 * Wraps the Yandex Metrica library. activate builds a configuration, starts reporting, enables
 * activity tracking and initialises push. The error and event helpers send reports whose names
 * embed a section string from MetricaSection. checkCountry and checkLibraries read a timestamp
 * stored in Preference and send their event only when none is stored or it falls on an earlier
 * calendar day; checkCountry also sends whenever the remote-config country differs from the stored
 * one. Both store the new time before reporting, so a later call on the same day skips the event.
 */
package com.quasabex.talk.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.talk.ApplicationChat;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.push.YandexMetricaPush;

import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YandexMetricaUtils {
    private static final String API_KEY = "YANDEX_METRICA_API_KEY";
    private static final boolean IGNORE = true;

    /**
     * Used only as a holder of section-name constants; tagging a parameter with it documents the
     * expected values but does not restrict them.
     */
    public @interface MetricaSection {
        String APP = "App";
        String APPODEAL = "Appodeal";
        String PUSH = "Push";
        String CHAT = "Chat";
        String GOOGLE = "Google";
        String NOTIFICATION = "Notification";
        String RETENTION = "Retention";
        String CONNECTION = "Connection";
        String ERROR = "Error";
        String SOCKET_IO = "Socket.IO";
        String LOG = "Log";
        String SEARCH = "Search";
        String ADS = "Ads";
        String RATE = "Rate";
        String PRIVACY = "Privacy";
    }

    /**
     * Активировать "Яндекс Метрика"
     */
    public static void activate(ApplicationChat applicationChat) {
        // Создаем объект конфигурации
        YandexMetricaConfig.Builder builder = YandexMetricaConfig.newConfigBuilder(API_KEY);
        // Время бездействия сессии в секундах
        builder.withSessionTimeout(180);

        // Создаем конфигурацию
        YandexMetricaConfig config = builder.build();
        // Инициализируем YandexMetrica в конфигурации
        YandexMetrica.activate(applicationChat.getApplicationContext(), config);
        // Activity tracking and push initialisation are called after activate has been given the
        // configuration built above.
        YandexMetrica.enableActivityAutoTracking(applicationChat);
        YandexMetricaPush.init(applicationChat);
    }

    public static void error(String message, Throwable throwable) {
        YandexMetrica.reportError(message, throwable);
    }

    /**
     * statusCode must be non-null because toString is called on it. It becomes the single
     * attribute key, with message as its value. For example, type "Chat" gives the event name
     * "[Chat] Ошибка".
     */
    public static void errorAPI(@MetricaSection String type, Integer statusCode, String message) {
        YandexMetrica.reportEvent(
                String.format("[%s] Ошибка", type),
                Collections.singletonMap(statusCode.toString(), message)
        );
    }

    /**
     * All four event overloads share the name "[type] Информация по разделу"; this one passes the
     * caller's attribute map unchanged.
     */
    public static void event(@MetricaSection String type, Map<String, Object> attributes) {
        YandexMetrica.reportEvent(
                String.format("[%s] Информация по разделу", type),
                attributes
        );
    }

    /**
     * The value is sent under the fixed key "Событие".
     */
    public static void event(@MetricaSection String type, String value) {
        YandexMetrica.reportEvent(
                String.format("[%s] Информация по разделу", type),
                Collections.singletonMap("Событие", value)
        );
    }

    public static void event(@MetricaSection String type, String key, String value) {
        YandexMetrica.reportEvent(
                String.format("[%s] Информация по разделу", type),
                Collections.singletonMap(key, value)
        );
    }

    /**
     * Sends a nested JSON string instead of a map: action "Open", key "screen" and value "Chat"
     * give {"Open":{"screen":"Chat"}}. If building the JSON throws, the exception is printed and
     * nothing is sent.
     */
    public static void event(@MetricaSection String type, String action, String key, String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);

            JSONObject parentObject = new JSONObject();
            parentObject.put(action, jsonObject);

            YandexMetrica.reportEvent(
                    String.format("[%s] Информация по разделу", type),
                    parentObject.toString()
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void checkCountry() {
        // The country stored at the last send is compared with the value currently served by
        // Firebase Remote Config.
        String country = Preference.getInstance().getString("last_country");
        String currentCountry = FirebaseRemoteConfig.getInstance().getString("user_country");


        boolean isSendEvent = false;

        // The comparison ignores case. A missing stored country, as on the first call, forces a
        // send.
        if (country == null || !country.equalsIgnoreCase(currentCountry)) {
            isSendEvent = true;
        }

        // With an unchanged country, the event is sent again only on a new calendar day.
        if (!isSendEvent) {
            Long lastTime = Preference.getInstance().getLong("last_country_time");
            if (lastTime == null) {
                isSendEvent = true;
            } else {
                Calendar calendar = Calendar.getInstance();
                // The day of the year and the year are compared, e.g. a last send on day 45 with
                // today on day 46 sends again.
                int today = calendar.get(Calendar.DAY_OF_YEAR);
                int year = calendar.get(Calendar.YEAR);
                calendar.setTimeInMillis(lastTime);
                // The year is checked as well, so day 45 of one year and day 45 of the next still
                // count as different days.
                if (today != calendar.get(Calendar.DAY_OF_YEAR) || year != calendar.get(Calendar.YEAR)) {
                    isSendEvent = true;
                }
            }
        }

        if (isSendEvent) {
            // The time and country are saved before reporting, so a second call on the same day
            // with the same country sends nothing.
            Preference.getInstance().put("last_country_time", System.currentTimeMillis());
            Preference.getInstance().put("last_country", currentCountry);
            YandexMetricaUtils.event(YandexMetricaUtils.MetricaSection.GOOGLE, "Страна пользователя [Firebase]", currentCountry);
        }
    }

    // Проверяем целостность библиотек
    public static void checkLibraries() {
        // A missing timestamp, as on the first call, sends the check at once.
        Long lastTime = Preference.getInstance().getLong("last_check_libraries");

        boolean isSendEvent = false;
        if (lastTime == null)
            isSendEvent = true;

        if (!isSendEvent) {
            Calendar calendar = Calendar.getInstance();
            int today = calendar.get(Calendar.DAY_OF_YEAR);
            int year = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(lastTime);
            // This is the same calendar-day test as in checkCountry.
            if (today != calendar.get(Calendar.DAY_OF_YEAR) || year != calendar.get(Calendar.YEAR))
                isSendEvent = true;
        }

        if (isSendEvent) {
            // Проверяем наличие рекламных библиотек
            String[] classes = new String[]{
                    "com.appodeal.ads.InterstitialActivity",
                    "com.google.android.gms.ads.AdActivity",
                    "com.yandex.mobile.ads.AdActivity"
            };

            // The result stays true only if every listed class loads; the first one that is
            // missing sets it to false and ends the loop.
            Boolean result = true;
            for (String cls : classes) {
                try {
                    Class.forName(cls);
                } catch (ClassNotFoundException e) {
                    result = false;
                    break;
                }
            }

            // The time is stored whatever the result, so a failed check is also reported at most
            // once per day.
            Preference.getInstance().put("last_check_libraries", System.currentTimeMillis());

            // Reports "true" or "false" under the key "Целостность" in the APPODEAL section.
            YandexMetricaUtils.event(YandexMetricaUtils.MetricaSection.APPODEAL, "Целостность", result.toString());
        }
    }
}
