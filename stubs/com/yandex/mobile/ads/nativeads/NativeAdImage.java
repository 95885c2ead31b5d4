// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdImage (Yandex Mobile Ads, not served here).
package com.yandex.mobile.ads.nativeads;

public interface NativeAdImage {
    int getWidth();

    int getHeight();
}
