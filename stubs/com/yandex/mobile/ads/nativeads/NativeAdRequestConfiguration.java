// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration (Yandex Mobile Ads, not served here): a native ad request.
package com.yandex.mobile.ads.nativeads;

import java.util.HashMap;
import java.util.Map;

public final class NativeAdRequestConfiguration {
    private final String adUnitId;
    private final boolean shouldLoadImagesAutomatically;
    private final Map<String, String> parameters;
    private final String gender;

    private NativeAdRequestConfiguration(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.shouldLoadImagesAutomatically = builder.shouldLoadImagesAutomatically;
        this.parameters = builder.parameters;
        this.gender = builder.gender;
    }

    /**
     * This builder sets only image loading, parameters and gender. The library's builder also
     * takes age, location and more.
     */
    public static final class Builder {
        private final String adUnitId;
        private boolean shouldLoadImagesAutomatically;
        private Map<String, String> parameters;
        private String gender;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder setShouldLoadImagesAutomatically(boolean value) {
            this.shouldLoadImagesAutomatically = value;
            return this;
        }

        public Builder setParameters(Map<String, String> parameters) {
            this.parameters = parameters == null ? null : new HashMap<>(parameters);
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration(this);
        }
    }
}
