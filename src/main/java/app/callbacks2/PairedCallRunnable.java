/*
 * Defers one two-argument call. In run(), kind selects one of 29 numbered cases or the default,
 * then casts target and argument to that case's types. Several cases share an argument type but
 * need different targets, and a few swap the usual roles, so the casts in each case define what a
 * caller must supply. The fields are final and there is no other state, so running an instance
 * repeats the same call; a wrong pairing throws ClassCastException only at run time.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.WindowInsets;
import android.widget.ImageView;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;

import com.applovin.impl.am;
import com.applovin.impl.gc;
import com.applovin.impl.n5;
import com.applovin.impl.p9;
import com.applovin.impl.pe;
import com.applovin.impl.qr;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.v9;
import com.applovin.impl.wq;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.impl.a1_2;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.D1_2;
import com.inmobi.media.D5;
import com.inmobi.media.N8;
import com.inmobi.media.Xb;
import com.inmobi.media.b8;
import com.inmobi.media.e8;
import com.inmobi.media.g8;
import com.inmobi.media.q1_2;
import com.inmobi.media.rc;
import com.inmobi.media.v3_2;
import com.inmobi.media.y5;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.ai;
import com.ironsource.bk;
import com.ironsource.ek;
import com.ironsource.fq;
import com.ironsource.hq;
import com.ironsource.lq;
import com.ironsource.lt;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mk;
import com.ironsource.rk;
import com.ironsource.sk;
import com.ironsource.sq;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.rewarded.LevelPlayReward;

/** Runs the two-argument call selected by kind. */
public final class PairedCallRunnable implements Runnable {
    /**
     * Values 0 to 28 pick numbered cases; anything else reaches the default.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public PairedCallRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Kinds 0, 3, 4, 5 and 8 all take an AdMetaInfo argument, but each needs a
                // different target type.
                D1_2.z((D1_2) target, (AdMetaInfo) argument);
                break;
            }
            case 1: {
                D5.a((D5) target, (String) argument);
                break;
            }
            case 2: {
                N8.a((b8) target, (e8) argument);
                break;
            }
            case 3: {
                g8.x((g8) target, (AdMetaInfo) argument);
                break;
            }
            case 4: {
                q1_2.a((q1_2) target, (AdMetaInfo) argument);
                break;
            }
            case 5: {
                // Kinds 5 and 6 call overloads on the same rc target. The argument cast,
                // AdMetaInfo for kind 5 and Xb for kind 6, selects the overload.
                rc.a((rc) target, (AdMetaInfo) argument);
                break;
            }
            case 6: {
                rc.a((rc) target, (Xb) argument);
                break;
            }
            case 7: {
                // Target must be a WindowInsets and argument a Context here, and the called method
                // belongs to neither of those classes.
                v3_2.b((WindowInsets) target, (Context) argument);
                break;
            }
            case 8: {
                y5.y((y5) target, (AdMetaInfo) argument);
                break;
            }
            case 9: {
                LevelPlayNativeAd.f((LevelPlayNativeAd) target, (AdInfo) argument);
                break;
            }
            case 10: {
                a1_2.e((BannerCallback) target, (Banner) argument);
                break;
            }
            case 11: {
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) target, (Uri) argument);
                break;
            }
            case 12: {
                am.e((am) target, (pe) argument);
                break;
            }
            case 13: {
                gc.M((AppLovinAdVideoPlaybackListener) target, (AppLovinAd) argument);
                break;
            }
            case 14: {
                // Kinds 14 and 28 take a Runnable argument, which is handed on to the callee and
                // not run by this class.
                p9.j((com.applovin.impl.adview.g_2) target, (Runnable) argument);
                break;
            }
            case 15: {
                com.applovin.impl.q1_2.a_2.h((com.applovin.impl.q1_2.a_2) target, (n5) argument);
                break;
            }
            case 16: {
                qr.c((qr) target, (String) argument);
                break;
            }
            case 17: {
                com.applovin.impl.sdk.j_2.n((com.applovin.impl.sdk.j_2) target, (AppLovinSdk.SdkInitializationListener) argument);
                break;
            }
            case 18: {
                // Target must be the Uri and argument the ImageView here.
                ImageViewUtils.g((Uri) target, (ImageView) argument);
                break;
            }
            case 19: {
                v9.J((v9) target, (String) argument);
                break;
            }
            case 20: {
                wq.a_2.g((wq.a_2) target, (n5) argument);
                break;
            }
            case 21: {
                // Target must be the rewarded ad and argument the Activity; both go to a static
                // adapter call.
                PangleAdapter.c((PAGRewardedAd) target, (Activity) argument);
                break;
            }
            case 22: {
                ai.c((ai) target, (IronSourceError) argument);
                break;
            }
            case 23: {
                bk.p((bk) target, (LevelPlayAdSize) argument);
                break;
            }
            case 24: {
                ek.w((ek) target, (LevelPlayReward) argument);
                break;
            }
            case 25: {
                lt.b((lt) target, (String) argument);
                break;
            }
            case 26: {
                mk.k((mk) target, (LevelPlayAdError) argument);
                break;
            }
            case 27: {
                rk.b((LevelPlayInitListener) target, (hq) argument);
                break;
            }
            case 28: {
                sk.c((sk) target, (Runnable) argument);
                break;
            }
            default: {
                lq receiver = (lq) target;
                // Argument must be an fq and target an lq, and the call takes the argument first,
                // reversing the field order.
                sq.a((fq) argument, receiver);
                break;
            }
        }
    }
}
