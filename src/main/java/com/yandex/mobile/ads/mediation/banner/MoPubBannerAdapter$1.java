/*
 * Implementation of mpc.mpa that holds a banner adapter and request parameters. When a() runs, it
 * passes the parameters to mpg.a and then calls loadAd on the adapter's MoPubView field f.
 */
package com.yandex.mobile.ads.mediation.banner;

import com.yandex.mobile.ads.mediation.base.mpc;
import com.yandex.mobile.ads.mediation.base.mpe;
import com.yandex.mobile.ads.mediation.base.mpg;

final class MoPubBannerAdapter$1 implements mpc.mpa {
    final mpe val$a;
    final MoPubBannerAdapter val$b;

    MoPubBannerAdapter$1(final MoPubBannerAdapter adapter, final mpe requestParams) {
        this.val$b = adapter;
        this.val$a = requestParams;
    }

    @Override
    public final void a() {
        mpg.a(val$a);
        val$b.f.loadAd();
    }
}
