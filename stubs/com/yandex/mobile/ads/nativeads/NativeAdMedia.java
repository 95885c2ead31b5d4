// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdMedia (Yandex Mobile Ads, not served here).
package com.yandex.mobile.ads.nativeads;

public interface NativeAdMedia {
    float getAspectRatio();
}
