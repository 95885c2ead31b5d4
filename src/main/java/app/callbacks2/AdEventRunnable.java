/*
 * Holds a deferred call as a target, two arguments and an integer kind, and run() casts the stored
 * objects to the types the selected case needs before invoking a single method. Most cases pass
 * target, first and second in that order, but case 10 calls an instance method on target and case
 * 11 passes first before target. The kind chosen at construction must agree with the stored types,
 * since a non-null value of the wrong type throws ClassCastException only once run() executes.
 */
package app.callbacks2;

import handlers.AdUnitCallback;
import handlers.AdUnitHandler;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.applovin.impl.a7;
import com.applovin.impl.f9;
import com.applovin.impl.gc;
import com.applovin.impl.ge;
import com.applovin.impl.q5;
import com.applovin.impl.wq;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.inmobi.media.D5;
import com.inmobi.media.w5;
import com.inmobi.media.ya;
import com.ironsource.t6;
import com.ironsource.t6$a;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.o7;
import com.my.target.q6;
import com.my.target.z6;
import com.vungle.ads.internal.load.e$b;
import com.yandex.mobile.ads.impl.g62;
import com.yandex.mobile.ads.impl.mj;
import com.yandex.mobile.ads.impl.p7;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class AdEventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * Stores the banner as target and the ad unit id as first with kind 11, so run() later calls
     * q6.a with the id, the banner and the context in that order.
     */
    public AdEventRunnable(String adUnitId, NativePromoBanner nativePromoBanner, Context context) {
        this(nativePromoBanner, adUnitId, context, 11);
    }

    /**
     * General constructor: the caller picks the kind and must supply objects that match that
     * case's casts.
     */
    public AdEventRunnable(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Case 12 ends with return and the others with break; either way run() does no further
        // work after its one call.
        switch (kind) {
            case 0:
                D5.b((D5) target, (String) first, (String) second);
                break;
            case 1:
                com.inmobi.media.E0_2.a((com.inmobi.media.E0_2)target, (AdUnitHandler)first, (AdUnitCallback)second);
                break;
            case 2:
                w5.a((w5)target, (ya)first, (Context)second);
                break;
            case 3:
                a7.a_2.b((a7.a_2)target, (a7)first, (Exception)second);
                break;
            // The Map is cast as a raw type, so its key and value types are not checked here.
            case 4:
                gc.w((AppLovinAdRewardListener)target, (AppLovinAd)first, (Map)second);
                break;
            case 5:
                gc.m((MaxAdReviewListener) target, (String)first, (MaxAd)second);
                break;
            case 6:
                com.applovin.impl.mediation.g_2.m((com.applovin.impl.mediation.g_2)target, (ge)first, (Activity)second);
                break;
            case 7:
                wq.a_2.f((wq.a_2)target, (f9)first, (q5)second);
                break;
            case 8:
                // Target is cast to t6 and both View arguments come from first and second.
                t6$a.h((t6)target, (View)first, (View)second);
                break;
            case 9:
                com.monetization.ads.mediation.banner.d.b((com.monetization.ads.mediation.banner.d)target, (View)first, (com.monetization.ads.mediation.banner.d.a_2)second);
                break;
            // Target is the receiver of an instance call here, so a null target throws
            // NullPointerException before the method runs.
            case 10:
                ((o7)target).a((z6)first, (Context)second);
                break;
            case 11:
                q6.a((String)first, (NativePromoBanner)target, (Context)second);
                break;
            case 12:
                com.my.tracker.obfuscated.t_2.a((com.my.tracker.obfuscated.t_2) target,
                        (BillingResult) first, (List) second);
                return;
            // All three stored values are cast to File, so target, first and second fill the
            // method's three File parameters in order.
            case 13:
                e$b.b((File)target, (File)first, (File)second);
                break;
            // Reached for any kind outside 0 to 13.
            default:
                mj.b((mj)target, (p7)first, (g62)second);
                break;
        }
    }
}
