// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdAssets (Yandex Mobile Ads, not served here).
package com.yandex.mobile.ads.nativeads;

public interface NativeAdAssets {
    NativeAdImage getImage();

    NativeAdMedia getMedia();

    String getDomain();
}
