/*
 * Defers a two-argument call. The constructor stores a selector, a target and an argument, and
 * run() casts both objects to the types the selected case expects before passing them on. Target
 * is usually the receiver or first argument, but some cases reverse that, so each case's casts,
 * not the field names, decide what a caller must supply. All fields are final, so an instance
 * makes the same call every time it runs. A mismatched pair fails with ClassCastException only
 * when run() executes.
 */
package app.callbacks2;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.ViewTransition;

import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.impl.a1_2;
import com.chartboost.sdk.impl.c4_2;
import com.chartboost.sdk.impl.j6;
import com.inmobi.media.D5;
import com.inmobi.media.P1_2;
import com.inmobi.media.Q6;
import com.inmobi.media.V9;
import com.inmobi.media.Y9;
import com.inmobi.media.rc;
import com.inmobi.media.w0_2;
import com.inmobi.media.ya;
import com.inmobi.media.z7;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.b7;
import com.ironsource.bk;
import com.ironsource.ci;
import com.ironsource.ek;
import com.ironsource.hq;
import com.ironsource.jp;
import com.ironsource.lp;
import com.ironsource.lq;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mk;
import com.ironsource.oi;
import com.ironsource.ok;
import com.ironsource.ri;
import com.ironsource.tq$a;
import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerAttribution;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.c_2;
import com.vungle.ads.internal.load.c_2$c;
import com.yandex.div.state.DivStateCacheImpl;
import com.yandex.mobile.ads.impl.ah2;

import functions.ResultCallback;

import java.util.List;
import java.util.Map;

/** Runs the two-argument call selected by kind. */
public final class ObjectPairTask implements Runnable {
    /**
     * Values 0 to 28 select numbered cases; every other value, including negatives, selects the
     * default.
     */
    public final int kind;
    public final Object target;
    /**
     * Its type differs per case: for example, a String for kind 0, a Map for kind 4 and a byte
     * array for kind 5.
     */
    public final Object argument;


    public ObjectPairTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                D5.b((D5) target, (String) argument);
                break;
            }
            case 1: {
                com.inmobi.media.E0_2.c((com.inmobi.media.E0_2) target, (ya) argument);
                break;
            }
            case 2: {
                // Target and argument are cast to two different types, and the static call belongs
                // to the argument's class.
                Q6.a((P1_2) target, (Q6) argument);
                break;
            }
            case 3: {
                V9.a((ResultCallback) target, (Y9) argument);
                break;
            }
            case 4: {
                // Kinds 4 and 5 call overloads on the same receiver type. The argument cast, Map
                // for kind 4 and byte[] for kind 5, decides which overload runs.
                rc.b((rc) target, (Map) argument);
                break;
            }
            case 5: {
                rc.a((rc) target, (byte[]) argument);
                break;
            }
            case 6: {
                // Target must be a z7 and argument an E0_2, and the called method belongs to
                // neither of those classes.
                w0_2.a((z7) target, (com.inmobi.media.E0_2) argument);
                break;
            }
            case 7: {
                // Kinds 7, 8 and 9 each expect a callback as target and the matching ad object as
                // argument.
                BannerCallback callback = (BannerCallback) target;
                a1_2.a(callback, (Banner) argument);
                break;
            }
            case 8: {
                c4_2.b((InterstitialCallback) target, (Interstitial) argument);
                break;
            }
            case 9: {
                j6.c((RewardedCallback) target, (Rewarded) argument);
                break;
            }
            case 10: {
                ViewTransition.a((ViewTransition) target, (View[]) argument);
                break;
            }
            case 11: {
                com.applovin.impl.sdk.s_2.c((com.applovin.impl.sdk.s_2) target, (String) argument);
                break;
            }
            case 12: {
                ImageViewUtils.b((ImageView) target, (Bitmap) argument);
                break;
            }
            case 13: {
                PangleAdapter.d((PangleAdapter) target, (String) argument);
                break;
            }
            case 14: {
                b7.b((b7) target, (BannerAdView) argument);
                break;
            }
            case 15: {
                bk.r((bk) target, (LevelPlayAdInfo) argument);
                break;
            }
            case 16: {
                ci.c((ci) target, (InterstitialAd) argument);
                break;
            }
            case 17: {
                LevelPlayAdError error = (LevelPlayAdError) target;
                // Roles are reversed here: target holds the error, argument holds the receiver,
                // and the call takes the receiver first.
                ek.p((ek) argument, error);
                break;
            }
            case 18: {
                jp.c((jp) target, (oi) argument);
                break;
            }
            case 19: {
                lp.c((lp) target, (IronSourceError) argument);
                break;
            }
            case 20: {
                mk.h((mk) target, (ok) argument);
                break;
            }
            case 21: {
                // Kinds 21 and 22 both take an hq argument but expect different target types.
                ri.b((InitListener) target, (hq) argument);
                break;
            }
            case 22: {
                lq receiver = (lq) target;
                tq$a.b(receiver, (hq) argument);
                break;
            }
            case 23: {
                MyTracker.AttributionListener listener = (MyTracker.AttributionListener) target;
                // Target must be the listener and argument the attribution result.
                com.my.tracker.obfuscated.h_2.b(listener, (MyTrackerAttribution) argument);
                break;
            }
            case 24: {
                com.my.tracker.obfuscated.p0.a((com.my.tracker.obfuscated.p0) target, (List) argument);
                break;
            }
            case 25: {
                CommonInitAwaitingGetHeaderBiddingToken.a((CommonInitAwaitingGetHeaderBiddingToken) target, (String) argument);
                break;
            }
            case 26: {
                c_2$c.b((c_2) target, (DownloadRequest) argument);
                break;
            }
            case 27: {
                com.vungle.ads.internal.ui.e.b((com.vungle.ads.internal.ui.e) target, (WebView) argument);
                break;
            }
            case 28: {
                DivStateCacheImpl.d((DivStateCacheImpl) target, (String) argument);
                break;
            }
            default: {
                // Runs for any kind outside 0 to 28, so such a task needs an ah2 target and a Map
                // argument.
                ah2.b((ah2) target, (Map) argument);
                break;
            }
        }
    }
}
