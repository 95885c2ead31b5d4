// Stand-in for com.yandex.mobile.ads.nativeads.NativeAd (Yandex Mobile Ads, not served here); the stand-in loader never makes one.
package com.yandex.mobile.ads.nativeads;

public interface NativeAd {
    NativeAdAssets getAdAssets();

    void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException;

    void setNativeAdEventListener(NativeAdEventListener listener);
}
