/*
 * Banner mediation adapter that keeps a MoPubView in field f together with helper objects created
 * in the constructor. getAdapterInfo returns mpb.a(). onInvalidate detaches the banner listener,
 * destroys the view and clears f. MoPubBannerAdapter$1 reaches into this adapter's f when its a()
 * runs.
 */
package com.yandex.mobile.ads.mediation.banner;

import android.content.Context;

import com.mopub.mobileads.MoPubView;
import com.yandex.mobile.ads.mediation.base.MediatedAdapterInfo;
import com.yandex.mobile.ads.mediation.base.mpc;
import com.yandex.mobile.ads.mediation.base.mpg;

import java.util.Map;

public class MoPubBannerAdapter extends MediatedBannerAdapter {
    /**
     * d and f are package-visible, and MoPubBannerAdapter$1 reads f to load the ad.
     */
    final mpg d;
    MoPubView f;
    private final mpc c;
    private final com.yandex.mobile.ads.mediation.base.mpa a;
    private final com.yandex.mobile.ads.mediation.base.mpb e;
    private final mpa b;

    MoPubBannerAdapter() {
        a = new com.yandex.mobile.ads.mediation.base.mpa();
        b = new mpa();
        c = new mpc();
        d = new mpg();
        e = new com.yandex.mobile.ads.mediation.base.mpb();
    }

    @Override
    protected MediatedAdapterInfo getAdapterInfo() {
        return com.yandex.mobile.ads.mediation.base.mpb.a();
    }

    @Override
    void loadBanner(Context context, MediatedBannerAdapterListener listener, Map<String, Object> localExtras,
            Map<String, String> serverExtras) {
    }

    @Override
    void onInvalidate() {
        // The listener is cleared before destroy, and f is nulled afterwards so that repeated
        // onInvalidate calls do nothing.
        if (f != null) {
            f.setBannerAdListener(null);
            f.destroy();
            f = null;
        }
    }
}
