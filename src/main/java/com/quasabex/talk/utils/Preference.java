/*
 * Wraps one private SharedPreferences file, and its key names are gathered here as constants. A
 * single instance is created lazily from the application context. The typed getters tell a missing
 * key apart from a stored value by checking contains first and returning null or the caller's
 * default. The put overloads ignore null values and write with apply().
 */
package com.quasabex.talk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quasabex.talk.ApplicationChat;

import java.util.Set;

public class Preference {

    /**
     * getInstance is synchronized, so concurrent first calls still create only one instance.
     */
    private static volatile Preference _instance;

    /**
     * The first call needs ApplicationChat.getContext() to be ready. Later calls return the same
     * object.
     */
    public static synchronized Preference getInstance() {
        if (_instance == null) {
            _instance = new Preference(ApplicationChat.getContext());
        }
        return _instance;
    }

    private final SharedPreferences prefs;
    /**
     * The file name passed to getSharedPreferences, not a stored key.
     */
    public static final String CHAT = "chat";
    public final static String PRIVACY_ACCEPTED = "accepted_privacy";
    public final static String USER_ID = "python_user_id";
    public final static String USER_GENDER = "user_gender";
    public final static String USER_AGE = "user_age";
    public final static String INTERLOCUTOR_GENDER = "interl_gender";
    public final static String INTERLOCUTOR_AGE = "interl_age";
    public final static String SAVE_INTERLOCUTOR_GENDER = "save_interl_gender";
    public final static String SAVE_INTERLOCUTOR_AGE = "save_interl_age";
    public final static String SAVE_USER_AGE = "save_user_age";
    public final static String LAST_COUNTRY = "last_country";
    public final static String LAST_COUNTRY_TIME = "last_country_time";
    public final static String SOUND_MESSAGE = "sound_message";
    public final static String SOUND_FIND = "sound_find";
    public final static String VIBRO_MESSAGE = "vibro_message";
    public final static String VIBRO_FIND = "vibro_find";
    public final static String SOUND_VIBRO_BACKGROUND = "s_v_background";
    public final static String FCM_TOKEN = "fcm_token";
    public final static String DEVICE_ID = "device_id";
    public final static String CONNECTION_LAST = "connection_last";

    public final static String DIALOG_LAST = "dialog_last";
    public final static String DIALOG_LAST_TIME = "dialog_last_time";
    public final static String DIALOG_TIME_OPEN = "dialog_time_open";
    public final static String DIALOG_TIME_CLOSE = "dialog_time_close";
    public final static String DIALOG_CLOSE = "dialog_close_id";

    public final static String RATE_APP = "rate_app_socket";
    public final static String RATE_NUMBER = "rate_number";
    public final static String RATE_LATE = "rate_late";
    public final static String RATE_APP_TIME = "rate_app_time";
    public final static String RATE_SHOW_COUNT = "rate_show_count";
    public final static String RERATE_APP = "rerate_app_socket";
    public final static String CHAT_LAST_METRICA = "chat_last_metrica";

    public final static String UPDATE_CRITICAL = "update_critical";

    public final static String RANDOM_LAST = "random_last";

    public final static String BILLING_PAID_TYPE = "billing_paid_type";
    public final static String BILLING_AFTER_CHAT = "billing_after_chat";
    public final static String BILLING_VISIT = "billing_visit";
    public final static String LAST_PRODUCTS = "last_products";

    public final static String CHAT_FIRST = "chat_first";
    public final static String CHAT_FOR_ADS = "chat_for_ads";

    public final static String IS_ACTIVATE = "is_activate";
    public final static String IS_CACHE_CONFIG = "is_cache_config";

    public final static String IS_CACHE_REQUEST = "cache_request";

    public final static String SOCKET_TOKEN = "socket_token";
    public final static String SOCKET_IO_TOKEN = "socket_io_token";

    public final static String USER_ID_IO = "java_user_id";

    public final static String CHECK_AD = "check_ad";
    public final static String CHECK_AD_SEARCH = "check_ad_search";
    public final static String CHECK_AD_SEARCH_PARAMS = "check_ad_search_params";
    public final static String CHECK_AD_SEARCH_LAST = "check_ad_search_last";
    public final static String CHECK_AD_CRASH = "check_ad_crush";

    public final static String RUN_SEARCH_DAY = "run_search_day";
    public final static String RUN_SEARCH_LAST = "run_search_last";
    public final static String RUN_SEARCH_ALL = "run_search_all";

    public final static String RUN_FIRST = "run_first";
    public final static String RUN_LAST = "run_last";

    public final static String CLICK_AD_DAY = "click_adtoapp_day_";
    public final static String CLICK_AD_LAST = "click_adtoapp_last_";
    public final static String CLICK_AD_ALL = "click_adtoapp_all_";

    public final static String LAST_CHECK_LIBRARIES = "last_check_libraries";

    public final static String SERVER_SOCKET_IO = "server_socket_IO";
    public final static String SERVER_REQUEST_LAST = "server_request_last";

    public final static String CHECK_GP = "check_gp";

    public final static String RETENTION_LAST = "retention_last";
    public final static String RETENTION_ENABLE = "retention_enable";
    public final static String RETENTION_PEAK_LAST = "retention_peak_last";

    public final static String THEME_NAME = "theme_name";

    private Preference(Context context) {
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences(CHAT, Context.MODE_PRIVATE);
    }

    /**
     * Returns null for a missing key, so "never set" can be told apart from false. If the key
     * holds a value of another type, SharedPreferences.getBoolean throws ClassCastException.
     */
    public Boolean getBoolean(String param){
        if(!prefs.contains(param))
            return null;

        return prefs.getBoolean(param, false);
    }

    /**
     * The default applies only when the key is missing. A stored false returns false even if def
     * is true.
     */
    public boolean getBoolean(String param, boolean def){
        if(!prefs.contains(param))
            return def;

        return prefs.getBoolean(param, false);
    }

    /**
     * A missing key gives null.
     */
    public String getString(String param){
        return getString(param, null);
    }

    /**
     * No contains check is needed here, because getString already returns def when the key is
     * absent.
     */
    public String getString(String param, String def){
        return prefs.getString(param, def);
    }

    /**
     * After the contains check, the Integer.MIN_VALUE fallback is reached only if the key is
     * removed between the two calls.
     */
    public Integer getInteger(String param){
        if(!prefs.contains(param))
            return null;

        return prefs.getInt(param, Integer.MIN_VALUE);
    }

    /**
     * For example, a stored 0 returns 0, and a missing key returns def.
     */
    public int getInteger(String param, int def){
        if(!prefs.contains(param))
            return def;

        return prefs.getInt(param, Integer.MIN_VALUE);
    }

    public Long getLong(String param){
        if(!prefs.contains(param))
            return null;

        // Integer.MIN_VALUE is widened to a long. Like the other getters, it matters only if the
        // key disappears between contains and getLong.
        return prefs.getLong(param, Integer.MIN_VALUE);
    }

    public long getLong(String param, long def){
        if(!prefs.contains(param))
            return def;

        return prefs.getLong(param, Integer.MIN_VALUE);
    }

    /**
     * Returns null when the key is absent.
     */
    public Set<String> getSet(String param) {
        return prefs.getStringSet(param, null);
    }

    /**
     * A null value leaves any existing entry untouched instead of deleting it, so use remove to
     * delete. apply() writes to disk in the background, but later reads through prefs see the new
     * value at once.
     */
    public void put(String param, Boolean value){
        if(value != null)
            prefs.edit().putBoolean(param, value).apply();
    }

    /**
     * A call with an int literal does not match this overload. Only a long or Long does.
     */
    public void put(String param, Long value){
        if(value != null)
            prefs.edit().putLong(param, value).apply();
    }

    public void put(String param, String value){
        if (value != null)
            prefs.edit().putString(param, value).apply();
    }

    /**
     * Integer values get their own overload, so reading them back needs getInteger, not getLong.
     */
    public void put(String param, Integer value){
        if (value != null)
            prefs.edit().putInt(param, value).apply();
    }

    public boolean contains(String param) {
        return prefs.contains(param);
    }

    /**
     * Removing a key makes the nullable getters return null again.
     */
    public void remove(String param) {
        prefs.edit().remove(param).apply();
    }

}
