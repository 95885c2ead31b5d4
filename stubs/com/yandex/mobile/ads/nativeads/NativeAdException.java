// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdException (Yandex Mobile Ads, not served here): binding an ad to views failed.
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends Exception {
    public NativeAdException(String message) {
        super(message);
    }
}
