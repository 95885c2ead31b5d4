// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, not served here):
// values by key from local defaults only; fetchAndActivate completes without fetching anything.
package com.google.firebase.remoteconfig;

import app.bridge.FetchConfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * The defaults, later ones winning:
 * <ul>
 * <li>the socket URL of the chat server, key {@code urls_java}: the system property
 * {@code chat.server.url}, else {@value #LOCAL_CHAT_SERVER_URL} (this machine);</li>
 * <li>the class-path resource {@code /remote_config_defaults.properties}, if there is one;</li>
 * <li>each system property {@code remoteconfig.KEY=VALUE}.</li>
 * </ul>
 * A key without a default reads as "", 0 or false, as in the library.
 */
public class FirebaseRemoteConfig {
    private static final String DEFAULT_VALUE_FOR_STRING = "";
    private static final long DEFAULT_VALUE_FOR_LONG = 0L;

    static final String SOCKET_URL_KEY = "urls_java";
    static final String LOCAL_CHAT_SERVER_URL = "http://127.0.0.1:3000";
    private static final String PROPERTY_PREFIX = "remoteconfig.";
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new ConcurrentHashMap<>();
    private volatile FetchConfig settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    private FirebaseRemoteConfig() {
        values.put(SOCKET_URL_KEY, System.getProperty("chat.server.url", LOCAL_CHAT_SERVER_URL));
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/remote_config_defaults.properties")) {
            if (in != null) {
                Properties defaults = new Properties();
                defaults.load(in);
                for (String key : defaults.stringPropertyNames()) {
                    values.put(key, defaults.getProperty(key));
                }
            }
        } catch (IOException ignored) {
            // no defaults resource: the other defaults stand
        }
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PROPERTY_PREFIX) && name.length() > PROPERTY_PREFIX.length()) {
                values.put(name.substring(PROPERTY_PREFIX.length()), System.getProperty(name));
            }
        }
    }

    /** Kept; there is no fetch here for the interval to limit. */
    public Task<Void> setConfigSettingsAsync(FetchConfig settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** There is no server to fetch from: completes at once, with false (no fetched values were activated). */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    public String getString(String key) {
        String value = values.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public long getLong(String key) {
        String value = values.get(key);
        if (value == null) {
            return DEFAULT_VALUE_FOR_LONG;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    public boolean getBoolean(String key) {
        String value = values.get(key);
        return value != null && TRUE.matcher(value.trim()).matches();
    }
}
