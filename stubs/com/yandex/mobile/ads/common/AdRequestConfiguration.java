// Stand-in for com.yandex.mobile.ads.common.AdRequestConfiguration (Yandex Mobile Ads, not served here): an interstitial request.
package com.yandex.mobile.ads.common;

public final class AdRequestConfiguration {
    private final String adUnitId;
    private final String gender;

    private AdRequestConfiguration(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.gender = builder.gender;
    }

    /**
     * Only gender can be set in this stub. The library's builder also takes age, location and
     * parameters.
     */
    public static final class Builder {
        private final String adUnitId;
        private String gender;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(this);
        }
    }
}
