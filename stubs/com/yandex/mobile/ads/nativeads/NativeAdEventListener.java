// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdEventListener (Yandex Mobile Ads, not served here).
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.common.ImpressionData;

public interface NativeAdEventListener {
    void onAdClicked();

    void onLeftApplication();

    void onReturnedToApplication();

    void onImpression(ImpressionData impressionData);
}
