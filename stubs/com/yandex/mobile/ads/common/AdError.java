// Stand-in for com.yandex.mobile.ads.common.AdError (Yandex Mobile Ads, not served here): why an ad could not be shown.
package com.yandex.mobile.ads.common;

public class AdError {
    private final String description;

    public AdError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
