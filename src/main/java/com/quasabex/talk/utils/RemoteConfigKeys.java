package com.quasabex.talk.utils;

/**
 * Keys of the values read from Firebase Remote Config. The names the older RemoteConfig class
 * already had keep their strings. A key without a fetched value reads as the remote-config
 * default ("", 0 or false); the socket URL's default is a setting of the remote-config defaults
 * (on this machine the stand-in takes it from -Dchat.server.url).
 */
public final class RemoteConfigKeys {

    /** The chat server's Socket.IO URL. */
    public static final String SOCKET_URL = "urls_java";
    /** Sent to the server as the Sec-WebSocket-Server handshake header. */
    public static final String WEBSOCKET_SERVER = "websocket_server";
    /** Turns on the DNS-over-HTTPS resolvers for the socket's HTTP client. */
    public static final String DNS_OVER_HTTPS_ENABLED = "dns_over_https_enabled";
    public static final String USER_COUNTRY = "user_country";

    public static final String RATE_MODE = "rating_method";
    public static final String RATE_MIN_MESSAGES = "rating_messages";
    public static final String RATE_MIN_DURATION = "rating_duration";
    public static final String RATE_TIMEOUT_MINUTES = "rating_delay";

    public static final String SEARCH_AD_INTERVAL = "search_ad_interval";
    public static final String INTERSTITIAL_AD_UNIT_ID = "interstitial_ad_unit_id";
    public static final String NATIVE_AD_UNIT_ID = "native_ad_unit_id";

    private RemoteConfigKeys() {
    }
}
