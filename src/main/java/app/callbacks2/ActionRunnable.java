/*
 * Packs one deferred call into a Runnable. The constructor stores three arguments and a case
 * index, and run() uses the index to pick one target, cast the arguments to that target's
 * parameter types and forward them in order. Indices 0 to 17 reach static methods in several
 * library classes, and every other index reaches a single instance call on the first argument.
 * Nothing is checked at construction, so each index must be paired with arguments of the matching
 * types. The fields are final and run() changes none of them, so repeated runs pass the same
 * arguments each time.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsSession;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.impl.d5_2;
import com.applovin.impl.fm;
import com.applovin.impl.gc;
import com.applovin.impl.mg;
import com.applovin.impl.qr;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.yj;
import com.applovin.impl.zj;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.media.N7;
import com.inmobi.media.T7;
import com.inmobi.media.V1_2;
import com.inmobi.media.b2_2;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.adapters.pangle.PangleInterstitialAdListener;
import com.ironsource.rk;
import com.my.target.nativeads.banners.NativeBanner;
import com.my.target.q6;
import com.my.target.s5;
import com.my.target.z2_2;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import io.appmetrica.analytics.AppMetricaConfig;
import io.appmetrica.analytics.impl.m1_2;

import java.util.List;

/**
 * Runs one of several deferred calls, selected by the case index.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 through 17 pick the listed calls, and every other
     * value, negatives included, takes the default branch.
     */
    public final int caseIndex;
    /**
     * The three arguments stay typed as Object and are only cast inside run(), so a wrong type for
     * the chosen index fails with a ClassCastException when the task runs, not when it is built; a
     * null passes every cast unchanged.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The argument order is first, second, third, then the index. Each branch reads the slots by
     * position, so case 0 needs a ViewGroup in third and case 13 needs a String in first.
     */
    public ActionRunnable(Object first, Object second, Object third, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                N7.a((N7) first, (T7) second, (ViewGroup) third);
                break;
            case 1:
                b2_2.a((V1_2) first, (b2_2) second, (Handler) third);
                break;
            case 2:
                com.chartboost.sdk.impl.b.a((AdCallback) first, (Ad) second, (String) third);
                break;
            case 3:
                // The first argument is both the owning object and the first parameter of a static
                // call on its own class; cases 6 and 7 follow the same pattern with g_2.
                d5_2 owner = (d5_2) first;
                d5_2.d(owner, (com.applovin.impl.sdk.ad.b) second, (CustomTabsSession) third);
                break;
            case 4:
                fm.e((fm) first, (zj) second, (yj.a_2) third);
                break;
            case 5:
                gc.L((AppLovinAdViewEventListener) first, (AppLovinAd) second, (AppLovinAdView) third);
                break;
            case 6:
                com.applovin.impl.mediation.g_2 mediator = (com.applovin.impl.mediation.g_2) first;
                com.applovin.impl.mediation.g_2.d(mediator, (String) second, (Runnable) third);
                break;
            case 7:
                com.applovin.impl.mediation.g_2 mediator2 = (com.applovin.impl.mediation.g_2) first;
                com.applovin.impl.mediation.g_2.c(mediator2, (MaxAdapterResponseParameters) second, (Activity) third);
                break;
            case 8:
                mg.b((mg) first, (View) second, (List) third);
                break;
            case 9:
                qr.b((qr) first, (com.applovin.impl.sdk.network.e) second, (AppLovinPostbackListener) third);
                break;
            case 10:
                AppLovinAdServiceImpl.b((AppLovinAdServiceImpl) first, (AppLovinError) second, (AppLovinAdLoadListener) third);
                break;
            case 11:
                com.applovin.impl.sdk.network.b.f((com.applovin.impl.sdk.network.b) first, (com.applovin.impl.sdk.network.d) second, (AppLovinPostbackListener) third);
                break;
            case 12:
                com.google.firebase.messaging.h_2.a((com.google.firebase.messaging.h_2) first, (Intent) second, (TaskCompletionSource) third);
                break;
            case 13:
                // Cases 13 and 15 expect a String in the first slot rather than an owning object.
                PangleAdapter.i((String) first, (PAGInterstitialRequest) second, (PangleInterstitialAdListener) third);
                break;
            case 14:
                rk.d((Context) first, (LevelPlayInitRequest) second, (LevelPlayInitListener) third);
                break;
            case 15:
                q6.a((String) first, (NativeBanner) second, (Context) third);
                break;
            case 16:
                z2_2.c((z2_2) first, (s5) second, (Context) third);
                break;
            case 17:
                com.my.tracker.obfuscated.p_2.h((com.my.tracker.obfuscated.p_2) first, (com.my.tracker.obfuscated.p_2.c_2) second, (List) third);
                break;
            // The only instance call: first must be an m1_2 and is invoked directly, with the
            // Context in second and the config in third.
            default:
                ((m1_2) first).b((Context) second, (AppMetricaConfig) third);
                break;
        }
    }
}
