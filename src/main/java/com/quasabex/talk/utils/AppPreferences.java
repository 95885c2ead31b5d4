/*
 * Names every stored setting and wraps one SharedPreferences instance with typed getters and
 * setters. getInstance builds it on first use, and all accessor aliases funnel into it. Getters
 * either take a default or give null for a key never written; setters write through apply, and
 * null values are skipped or, for strings, remove the key. Reading a key as a different type than
 * it was written with makes SharedPreferences throw ClassCastException.
 */
package com.quasabex.talk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContextHolder;

/**
 * The app's settings store: the private "chat" preferences file that {@link Preference} also
 * reads. Constants that name one value share one key string, so a value written under one name
 * is read back under the others.
 */
public class AppPreferences {

    // Privacy, identity and tokens
    public static final String PRIVACY_ACCEPTED = "accepted_privacy";
    public static final String USER_ID = "java_user_id";
    public static final String OWN_ID_KEY = USER_ID;
    /**
     * AUTH_TOKEN has four aliases below, so removing the token through any of them clears it for
     * all.
     */
    public static final String AUTH_TOKEN = "socket_io_token";
    public static final String KEY_AUTH_TOKEN = AUTH_TOKEN;
    public static final String TOKEN_KEY = AUTH_TOKEN;
    public static final String USER_TOKEN_KEY = AUTH_TOKEN;
    public static final String KEY_TOKEN = AUTH_TOKEN;
    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_ID_KEY = DEVICE_ID;
    public static final String CLIENT_ID = "client_id";
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_NUMBER = "extra_number";
    public static final String INSTALLER_PACKAGE = "installer_package";

    // Push
    public static final String PUSH_TOKEN = "fcm_token";
    public static final String KEY_PUSH_TOKEN = PUSH_TOKEN;
    public static final String PUSH_TOKEN_KEY = PUSH_TOKEN;
    /**
     * PUSH_TYPE_KEY and its three aliases reach only the push_type entry. PUSH_TOKEN_ALT does not
     * reach the fcm_token entry kept under PUSH_TOKEN.
     */
    public static final String PUSH_TYPE_KEY = "push_type";
    public static final String KEY_PUSH_TOKEN_STATUS = PUSH_TYPE_KEY;
    public static final String PUSH_TOKEN_ALT = PUSH_TYPE_KEY;
    public static final String PUSH_PROVIDER = PUSH_TYPE_KEY;
    public static final String KEY_PUSH_AVAILABLE = "push_available";
    public static final String PUSH_ONLINE_CHECK = "push_online_check";
    public static final String PUSH_ONLINE_HANDLED = "push_online_handled";

    // Settings screen (cb1..cb5 are: found vibro, found sound, message vibro, message sound,
    // quiet in the foreground)
    public static final String PUSH_NOTICE = "push_notice";
    public static final String KEY_PUSH_NOTICE = PUSH_NOTICE;
    /**
     * Online pushes and the general push notice toggle are one stored flag, so switching either
     * switches both.
     */
    public static final String KEY_ONLINE_PUSH_ENABLED = PUSH_NOTICE;
    public static final String SEND_BY_ENTER = "send_by_enter";
    public static final String KEY_SEND_BY_ENTER = SEND_BY_ENTER;
    /**
     * Each CBn constant has two aliases: the KEY_OC_* and KEY_NMSG_* names follow the
     * found/message split above, and the other two are further names for the same entries.
     */
    public static final String CB1_ENABLED = "vibro_find";
    public static final String KEY_OC_VIBRO = CB1_ENABLED;
    public static final String KEY_VIBRATION_BACKGROUND = CB1_ENABLED;
    public static final String CB2_ENABLED = "sound_find";
    public static final String KEY_OC_SOUND = CB2_ENABLED;
    public static final String KEY_SOUND_BACKGROUND = CB2_ENABLED;
    public static final String CB3_ENABLED = "vibro_message";
    public static final String KEY_NMSG_VIBRO = CB3_ENABLED;
    public static final String KEY_VIBRATION_ENABLED = CB3_ENABLED;
    public static final String CB4_ENABLED = "sound_message";
    public static final String KEY_NMSG_SOUND = CB4_ENABLED;
    public static final String KEY_SOUND_ENABLED = CB4_ENABLED;
    public static final String CB5_ENABLED = "s_v_background";
    public static final String KEY_NMSG_NOTICE = CB5_ENABLED;
    /**
     * KEY_QUIET_HOURS reads the quiet-in-the-foreground box, so a quiet-hours check follows that
     * checkbox.
     */
    public static final String KEY_QUIET_HOURS = CB5_ENABLED;
    /** The user's choice to use voice messages (the settings row "disable voice" inverts it). */
    public static final String KEY_VOICE_ENABLED = "voice_allowed";
    public static final String VOICE_ALLOWED = KEY_VOICE_ENABLED;

    // Theme
    public static final String THEME_MODE_KEY = "theme_mode";
    /**
     * Both aliases share theme_mode, so a presence check on themeInitializedKey turns true once
     * any theme mode is written.
     */
    public static final String uiModeKey = THEME_MODE_KEY;
    public static final String themeInitializedKey = THEME_MODE_KEY;
    public static final String THEME_FLAG_KEY = "theme_flag";
    public static final String KEY_THEME_SELECT_HIDDEN = "theme_select_hidden";
    /**
     * Dismissing and hiding the theme chooser write one entry; KEY_THEME_SELECT_SHOWN is separate.
     */
    public static final String KEY_THEME_SELECT_DISMISSED = KEY_THEME_SELECT_HIDDEN;
    public static final String KEY_THEME_SELECT_SHOWN = "theme_select_shown";
    public static final String KEY_THEME_SELECT_ENABLED = "theme_select_enabled";
    public static final String KEY_THEME_SELECT_HIDE_BUTTON_HIDDEN = "theme_select_hide_button_hidden";

    // Premium and billing
    public static final String PREMIUM = "premium";
    public static final String KEY_PREMIUM = PREMIUM;
    // The store's subscription state (BillingManager writes, the menu reads) is kept apart from the
    // server's paid status above.
    public static final String PREF_SUBSCRIPTION_ACTIVE = "subscription_active";
    public static final String KEY_SUBSCRIPTION_ACTIVE = PREF_SUBSCRIPTION_ACTIVE;
    /**
     * PAID reads the server's premium entry, not the store subscription entry above it, so the two
     * can differ.
     */
    public static final String PAID = PREMIUM;
    public static final String KEY_ADS_REMOVED = "ads_removed";
    public static final String PAID_TYPE = "billing_paid_type";
    public static final String KEY_PAID_TYPE = PAID_TYPE;
    public static final String KEY_PAID_TYPE_MISSING = "billing_paid_type_missing";
    public static final String PAID_FLAG = "billing_unpaid";
    public static final String SUBS_DISABLED = "subs_disabled";
    public static final String BILLING_SHOWN = "billing_visit";
    public static final String KEY_PRODUCTS_UPDATED_AT = "last_products";
    public static final String PREMIUM_NOTICE_SHOWN = "premium_notice_shown";

    // Server config
    public static final String RULES_TALK = "rules_talk";
    /**
     * Each rules constant and its _TEXT alias are one entry. Acceptance is kept apart under the
     * *_ACCEPTED keys.
     */
    public static final String KEY_COMMUNICATION_RULES = RULES_TALK;
    public static final String KEY_COMMUNICATION_RULES_TEXT = RULES_TALK;
    public static final String RULES_ADULT = "rules_adult";
    public static final String KEY_ADULT_RULES = RULES_ADULT;
    public static final String KEY_ADULT_RULES_TEXT = RULES_ADULT;
    public static final String RULES_ROLE = "rules_role";
    public static final String KEY_ROLE_RULES = RULES_ROLE;
    public static final String KEY_ROLE_RULES_TEXT = RULES_ROLE;
    public static final String RULES_ENABLED = "rules_enabled";
    public static final String KEY_RULES_ENABLED = RULES_ENABLED;
    public static final String KEY_COMMUNICATION_RULES_ACCEPTED = "rules_talk_accepted";
    public static final String KEY_ADULT_RULES_ACCEPTED = "rules_adult_accepted";
    public static final String KEY_ROLE_RULES_ACCEPTED = "rules_role_accepted";
    /** The rooms offered: SocketIOHandler marks them from the ages config's adult and role groups. */
    public static final String KEY_ADULT_ROOM_ENABLED = AppPreferences.AGES_FIRST_SET;
    /**
     * Both keys are qualified with the class name because the AGES_* constants are declared
     * further down, and a bare forward name in this initializer would not compile.
     */
    public static final String KEY_ROLE_ROOM_ENABLED = AppPreferences.AGES_SECOND_SET;
    /** The server's voice feature switch. */
    public static final String VOICE_ENABLED = "voice_enabled";
    public static final String VOICE_FEATURE = VOICE_ENABLED;
    public static final String VOICE_AUTO_PLAY = "voice_auto_play";
    public static final String VOICE_KEY_A = "voice_value_a";
    public static final String VOICE_KEY_B = "voice_value_b";
    public static final String VOICE_KEY_C = "voice_value_c";
    // Read by VoiceRecordView: the server's limits that SocketIOHandler stores above.
    public static final String VOICE_MAX_DURATION = VOICE_KEY_C;
    public static final String VOICE_CANCEL_DELAY = VOICE_KEY_B;
    public static final String VOICE_WARN_DURATION = VOICE_KEY_A;
    public static final String SUPPORT_VOICE = "support_voice";
    public static final String FEATURE_ENABLED = SUPPORT_VOICE;
    public static final String REPORT_REASONS_A = "report_reasons_a";
    public static final String REPORT_REASONS_B = "report_reasons_b";
    public static final String REPORT_REASONS_C = "report_reasons_c";
    /**
     * The reason lists pair A, B and C with the communication, adult and role rooms, in that
     * order.
     */
    public static final String REPORT_REASONS_COMMUNICATION = REPORT_REASONS_A;
    public static final String REPORT_REASONS_ADULT = REPORT_REASONS_B;
    public static final String REPORT_REASONS_ROLE = REPORT_REASONS_C;
    public static final String ALERT_INFO = "alert_info";
    public static final String KEY_ALERT_INFO = ALERT_INFO;
    public static final String AGES_FIRST_SET = "ages_first_set";
    public static final String AGES_SECOND_SET = "ages_second_set";
    public static final String AGES_SECOND_VALUE = "ages_second_value";
    public static final String AUDIO_CHAT_VERSION = "audio_chat_version";
    public static final String AUDIO_CHAT_FIRST_COUNT = "audio_chat_first_count";
    public static final String AUDIO_CHAT_CHANCE = "audio_chat_chance";
    public static final String AUDIO_CHAT_MAX_COUNT = "audio_chat_max_count";
    public static final String AUDIO_CHAT_URL = "audio_chat_url";
    public static final String AUDIO_CHAT_EXTRA_1 = "audio_chat_extra_1";
    public static final String AUDIO_CHAT_EXTRA_2 = "audio_chat_extra_2";
    public static final String AUDIO_BANNER_DISABLED = "audio_banner_disabled";
    /**
     * Three banner limits reuse the audio chat config entries above: max shows, min sessions and
     * probability. Only the show count is the banner's own entry.
     */
    public static final String AUDIO_BANNER_MAX_SHOWS = AUDIO_CHAT_MAX_COUNT;
    public static final String AUDIO_BANNER_MIN_SESSIONS = AUDIO_CHAT_FIRST_COUNT;
    public static final String AUDIO_BANNER_PROBABILITY = AUDIO_CHAT_CHANCE;
    public static final String AUDIO_BANNER_SHOW_COUNT = "audio_banner_show_count";

    // Search
    public static final String KEY_SEARCH_MODE = "search_mode";
    /**
     * The search room and search mode are one entry.
     */
    public static final String KEY_SEARCH_ROOM = KEY_SEARCH_MODE;
    public static final String KEY_SEARCH_PENDING = "search_pending";
    public static final String KEY_SEARCH_RESTORE = "search_restore";
    public static final String KEY_MY_GENDER = "user_gender";
    public static final String KEY_WISH_GENDER = "interl_gender";
    // The partner's radios write what SearchUtils.getMyGender reads (its "my" tables hold the partner's radio ids)
    public static final String KEY_INTERLOCUTOR_GENDER = KEY_MY_GENDER;
    public static final String SEARCH_FILTER_KEY = KEY_WISH_GENDER;
    public static final String KEY_GENDER_FILTER_DISABLED = "gender_filter_disabled";
    public static final String COMMUNICATION_AGES = "ages_communication";
    /**
     * The lowercase names are plain aliases. myAges and KEY_MY_AGES both read ages_communication,
     * while wishAges reads the separate _wish entry.
     */
    public static final String myAges = COMMUNICATION_AGES;
    public static final String KEY_MY_AGES = COMMUNICATION_AGES;
    public static final String COMMUNICATION_SELECTION = "ages_communication_wish";
    public static final String wishAges = COMMUNICATION_SELECTION;
    public static final String KEY_WISH_AGES = COMMUNICATION_SELECTION;
    public static final String ADULT_AGES = "ages_adult";
    public static final String adultMyAges = ADULT_AGES;
    public static final String KEY_ADULT_MY_AGES = ADULT_AGES;
    public static final String ADULT_SELECTION = "ages_adult_wish";
    public static final String adultWishAges = ADULT_SELECTION;
    public static final String KEY_ADULT_WISH_AGES = ADULT_SELECTION;
    public static final String ROLE_AGES = "ages_role";
    public static final String KEY_ROLE_AGES = ROLE_AGES;
    public static final String COMMUNICATION_GROUP = "group_communication";
    public static final String ADULT_GROUP = "group_adult";
    public static final String ROLE_GROUP = "group_role";
    public static final String KEY_LAST_SEARCH_SECONDS = "run_search_seconds";
    public static final String KEY_LAST_SEARCH_TIME = "run_search_last";
    public static final String KEY_LAST_SEARCH_SUMMARY = "check_ad_search_params";
    /**
     * The key string here names an entry inside the preferences file, not the file name passed in
     * the constructor.
     */
    public static final String SEARCH_COUNT = "chat";
    public static final String KEY_DIALOGS_COUNT = SEARCH_COUNT;
    public static final String KEY_APP_LAUNCH_COUNT = "run_count";
    /**
     * SESSION_COUNT and KEY_APP_LAUNCH_COUNT read one counter.
     */
    public static final String SESSION_COUNT = KEY_APP_LAUNCH_COUNT;
    public static final String FOUND_COUNT = "found_count";

    // Dialogs
    public static final String LAST_CHAT_TIME = "dialog_time_open";
    /**
     * Three names for the open time; DIALOG_CLOSED_AT is its own entry.
     */
    public static final String OPENED_AT = LAST_CHAT_TIME;
    public static final String DIALOG_OPENED_AT = LAST_CHAT_TIME;
    public static final String LAST_CHAT_DIALOG_ID = "dialog_last";
    public static final String DIALOG_ID = LAST_CHAT_DIALOG_ID;
    public static final String DIALOG_CLOSED_AT = "dialog_time_close";
    public static final String CLOSED_DIALOG_ID = "dialog_close_id";
    /**
     * Both aliases read the closed dialog id, apart from the entry under LAST_CHAT_DIALOG_ID.
     */
    public static final String STORED_DIALOG_ID = CLOSED_DIALOG_ID;
    public static final String LAST_FINISHED_DIALOG = CLOSED_DIALOG_ID;
    public static final String LAST_REPORTED_DIALOG = "dialog_last_reported";
    public static final String BASE_TIMESTAMP = "base_timestamp";
    /**
     * DIALOG_START_TIME and BASE_TIMESTAMP are one entry; ELAPSED_TIMESTAMP is separate.
     */
    public static final String DIALOG_START_TIME = BASE_TIMESTAMP;
    public static final String ELAPSED_TIMESTAMP = "elapsed_timestamp";
    public static final String FIRST_CHAT_TIME = "chat_first";
    public static final String MENU_SHOW_TIME = "menu_show_time";

    // Rating
    public static final String RATE_DONE = "rate_app_socket";
    public static final String RATE_DONE_KEY = RATE_DONE;
    public static final String RATE_SHOW_COUNT = "rate_show_count";
    public static final String RATE_COUNT_KEY = RATE_SHOW_COUNT;
    public static final String RATE_SHOWN_TIME = "rate_app_time";
    public static final String LAST_RATING_TIME_KEY = RATE_SHOWN_TIME;
    /**
     * RATE_SHOWN and FIRST_RATING_KEY are one flag, apart from RATE_SHOW_COUNT. RATED_BEFORE_KEY
     * and RATING_VALUE_KEY are separate entries.
     */
    public static final String RATE_SHOWN = "rate_shown";
    public static final String FIRST_RATING_KEY = RATE_SHOWN;
    public static final String RATE_LATER_COUNT = "rate_late";
    public static final String RATE_PENDING = "rate_pending";
    public static final String RATED_BEFORE_KEY = "rerate_app_socket";
    public static final String RATING_VALUE_KEY = "rate_number";
    public static final String SEARCH_RATING_SHOWN = "search_rating_shown";

    // App state
    public static final String FIRST_LAUNCH_TIME = "run_first";
    public static final String KEY_LAST_OPEN_TIME = "run_last";
    public static final String LAST_OPEN_DAY = "connection_last";
    public static final String KEY_LAST_CONNECTION_DAY = LAST_OPEN_DAY;
    public static final String GMT_OFFSET = "gmt_offset";
    public static final String LAST_UPDATE_DATE = "last_update_date";
    public static final String KEY_CRITICAL_UPDATE_VERSION = "update_critical";
    /**
     * KEY_MIN_VERSION is the critical update entry under another name.
     */
    public static final String KEY_MIN_VERSION = KEY_CRITICAL_UPDATE_VERSION;
    public static final String LAST_RANDOM_ID = "random_last";
    public static final String ONE_TIME_FLAG = "one_time_flag";
    public static final String CRASH_CONTEXT = "crash_context";
    public static final String LAST_CRASH_CONTEXT = "last_crash_context";
    public static final String AD_SHOW_COUNTER = "chat_for_ads";
    public static final String LAST_AD_SHOWN_TIME = "check_ad_search_last";

    /**
     * Created once by getInstance and kept for the life of the process.
     */
    private static AppPreferences instance;

    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        // Context returns one shared SharedPreferences object per file name within the process, so
        // values written here are seen by any other code that opens the same file.
        prefs = context.getSharedPreferences(Preference.CHAT, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling first at once do not each build an instance. The
     * first call needs AppContextHolder to hold a context already.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences(AppContextHolder.getContext());
        }
        return instance;
    }

    /**
     * get and instance are other names for getInstance and return the same object.
     */
    public static AppPreferences get() {
        return getInstance();
    }

    public static AppPreferences instance() {
        return getInstance();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * hasKey and isSet are aliases of contains and report presence whatever type was stored.
     */
    public boolean hasKey(String key) {
        return contains(key);
    }

    public boolean isSet(String key) {
        return contains(key);
    }

    public boolean getBoolean(String key, boolean def) {
        // Throws ClassCastException if the entry holds a non-boolean, which can happen when an
        // aliased key was written with another type.
        return prefs.getBoolean(key, def);
    }

    /** Null for a key never stored. */
    public Boolean getPendingRatingFlag() {
        // The contains check tells a stored false from no entry: stored false gives FALSE, no
        // entry gives null. getBoolean alone would give false for both.
        return contains(RATE_PENDING) ? Boolean.valueOf(prefs.getBoolean(RATE_PENDING, false)) : null;
    }

    public String getString(String key) {
        // Null default, so a missing key and a removed key both read as null.
        return prefs.getString(key, null);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public String getStringOrDefault(String key, String def) {
        return getString(key, def);
    }

    public String get(String key) {
        return getString(key);
    }

    /** Null for a key never stored. */
    public Integer getInt(String key) {
        // The contains check separates "stored 0" from "never stored": stored 0 gives Integer 0,
        // an absent key gives null. prefs.getInt alone would give 0 for both.
        return contains(key) ? Integer.valueOf(prefs.getInt(key, 0)) : null;
    }

    public int getInt(String key, int def) {
        // The default is returned only when the key is absent, not when it holds another type;
        // then it throws.
        return prefs.getInt(key, def);
    }

    public int getIntOrDefault(String key, int def) {
        return getInt(key, def);
    }

    public Integer getInteger(String key) {
        // getInteger and findInt are aliases of the nullable getInt(String).
        return getInt(key);
    }

    public Integer findInt(String key) {
        return getInt(key);
    }

    /** Null for a key never stored. */
    public Long getLong(String key) {
        // Same contains check as the nullable getInt: stored 0L gives 0, an absent key gives null.
        return contains(key) ? Long.valueOf(prefs.getLong(key, 0L)) : null;
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public Long getNullableLong(String key) {
        // Alias of the nullable getLong.
        return getLong(key);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failure, so a read straight after sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, Boolean value) {
        // A null Boolean leaves any stored value in place rather than removing it, unlike
        // putString.
        if (value != null) {
            putBoolean(key, value);
        }
    }

    public void put(String key, Long value) {
        // Likewise a null Long writes nothing and keeps the old value.
        if (value != null) {
            putLong(key, value);
        }
    }

    /** A null value removes the key. */
    public void putString(String key, String value) {
        // Removing on null means contains turns false and the nullable getters return null,
        // instead of storing an empty entry.
        if (value == null) {
            remove(key);
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    /**
     * Key first like putString, unlike the int overload of putValue, which takes the value first.
     */
    public void putValue(String key, String value) {
        putString(key, value);
    }

    /** The value comes first, the key second. */
    public void putInt(int value, String key) {
        // Value-first order. putInt(String, int) delegates here with the arguments swapped, so
        // both orders write the same entry.
        prefs.edit().putInt(key, value).apply();
    }

    public void putInt(String key, int value) {
        putInt(value, key);
    }

    /**
     * setInt, putValue(int, String) and set all keep the value-first order of putInt.
     */
    public void setInt(int value, String key) {
        putInt(value, key);
    }

    public void putValue(int value, String key) {
        putInt(value, key);
    }

    public void set(int value, String key) {
        putInt(value, key);
    }

    public void putLong(String key, long value) {
        // Written through apply like the other setters, so the write is not confirmed.
        prefs.edit().putLong(key, value).apply();
    }

    public void setLong(String key, long value) {
        putLong(key, value);
    }

    public void remove(String key) {
        // Also applied in the background; contains is false at once in memory.
        prefs.edit().remove(key).apply();
    }
}
