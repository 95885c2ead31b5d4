// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdViewBinder (Yandex Mobile Ads, not served here): which view shows which part of a native ad.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Only records which view is set for which asset; the Yandex builder also has favicon, rating and
 * review count setters, which are absent here.
 */
public final class NativeAdViewBinder {
    private final NativeAdView nativeAdView;
    private final Map<String, View> assetViews;

    private NativeAdViewBinder(Builder builder) {
        this.nativeAdView = builder.nativeAdView;
        this.assetViews = Collections.unmodifiableMap(new HashMap<>(builder.assetViews));
    }

    public static final class Builder {
        private final NativeAdView nativeAdView;
        private final Map<String, View> assetViews = new HashMap<>();

        public Builder(NativeAdView nativeAdView) {
            this.nativeAdView = nativeAdView;
        }

        public Builder setAgeView(TextView view) {
            return set("age", view);
        }

        public Builder setBodyView(TextView view) {
            return set("body", view);
        }

        public Builder setCallToActionView(TextView view) {
            return set("call_to_action", view);
        }

        public Builder setDomainView(TextView view) {
            return set("domain", view);
        }

        public Builder setFeedbackView(ImageView view) {
            return set("feedback", view);
        }

        public Builder setIconView(ImageView view) {
            return set("icon", view);
        }

        public Builder setMediaView(MediaView view) {
            return set("media", view);
        }

        public Builder setPriceView(TextView view) {
            return set("price", view);
        }

        public Builder setSponsoredView(TextView view) {
            return set("sponsored", view);
        }

        public Builder setTitleView(TextView view) {
            return set("title", view);
        }

        public Builder setWarningView(TextView view) {
            return set("warning", view);
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }

        private Builder set(String asset, View view) {
            assetViews.put(asset, view);
            return this;
        }
    }
}
