// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdAssets (Yandex Mobile Ads, not served here).
package com.yandex.mobile.ads.nativeads;

public interface NativeAdAssets {
    String getTitle();

    String getBody();

    String getDomain();

    String getPrice();

    String getWarning();

    NativeAdImage getIcon();

    NativeAdImage getImage();

    NativeAdMedia getMedia();
}
