// Stand-in for com.yandex.mobile.ads.common.MobileAds (Yandex Mobile Ads, not served here): SDK switches; no ad is ever filled here.
package com.yandex.mobile.ads.common;

public final class MobileAds {
    private static volatile boolean logging;
    private static volatile boolean debugErrorIndicator;

    private MobileAds() {
    }

    public static void enableLogging(boolean value) {
        logging = value;
    }

    public static void enableDebugErrorIndicator(boolean value) {
        debugErrorIndicator = value;
    }
}
