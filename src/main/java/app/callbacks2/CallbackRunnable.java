/*
 * Wraps one deferred call in a Runnable. The constructor stores an integer selector and two
 * untyped references. When run() executes, it casts both references to the types the matching case
 * needs and passes them to a single method. Nothing is checked when the object is built, so a
 * wrong pairing of selector and objects only fails, with a ClassCastException, once run()
 * executes. The fields are final, so running the same instance again repeats the identical call
 * with the same objects.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;

import androidx.core.util.Consumer;

import com.applovin.impl.adview.a_2;
import com.applovin.impl.sdk.k_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.impl.j6;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.media.H5;
import com.inmobi.media.Rc;
import com.inmobi.media.Y9;
import com.inmobi.media.l7;
import com.inmobi.media.m8;
import com.inmobi.media.p1_2;
import com.inmobi.media.rc;
import com.inmobi.media.v3_2;
import com.ironsource.adapters.mintegral.MintegralAdapter;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.ck;
import com.ironsource.fq;
import com.ironsource.ht;
import com.ironsource.iu;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.rk;
import com.ironsource.sq$b;
import com.ironsource.u5;
import com.my.target.la;
import com.my.tracker.MyTracker;
import com.quasabex.talk.main.MainActivity;
import com.unity3d.mediation.LevelPlayInitListener;
import com.vungle.ads.VungleError;
import com.vungle.ads.e$b;
import com.vungle.ads.internal.util.ActivityManager;
import com.yandex.div.state.DivStateCacheImpl;

import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.lang.ref.WeakReference;
import java.util.Map;

import market.MarketEvent;

public final class CallbackRunnable implements Runnable {
    /**
     * Picks the case in run() and must agree with the concrete types stored in target and value.
     * Selectors 0 to 25 have their own cases.
     */
    public final int selector;
    /**
     * Usually the receiver or owner passed first to the chosen method. It is held strongly, so it
     * stays reachable as long as this runnable does.
     */
    public final Object target;
    /**
     * Second argument for the chosen call. Its expected type differs per case, e.g. a
     * WeakReference for selector 0 and a Context for selector 5.
     */
    public final Object value;

    /**
     * Stores all three values without validation. Nulls are accepted here and only reach the
     * callee when run() executes.
     */
    public CallbackRunnable(int i, Object obj, Object obj2) {
        this.selector = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every case returns straight after its single call, so no case falls through into the
        // next.
        switch (this.selector) {
            case 0:
                com.inmobi.media.C0_2.b((com.inmobi.media.E0_2) this.target, (WeakReference) this.value);
                return;
            case 1:
                H5.a((H5) this.target, (m8) this.value);
                return;
            case 2:
                Y9.a((W3.l_2) this.target, (Y9) this.value);
                return;
            case 3:
                l7.a((l7) this.target, (Rc) this.value);
                return;
            case 4:
                rc.a((rc) this.target, (p1_2) this.value);
                return;
            case 5:
                // Here target holds the Map and value the Context, unlike most cases, where target
                // is the object acted on.
                v3_2.a((Map) this.target, (Context) this.value);
                return;
            case 6:
                j6.a((RewardedCallback) this.target, (Rewarded) this.value);
                return;
            case 7:
                a_2.o((a_2) this.target, (AppLovinAd) this.value);
                return;
            case 8:
                com.applovin.impl.sdk.j_2.i((com.applovin.impl.sdk.j_2) this.target, (AppLovinSdk.SdkInitializationListener) this.value);
                return;
            case 9:
                com.applovin.impl.sdk.j_2.o((com.applovin.impl.sdk.j_2) this.target, (AppLovinSdkInitializationConfiguration) this.value);
                return;
            case 10:
                k_2.a((k_2) this.target, (AppLovinBidTokenCollectionListener) this.value);
                return;
            case 11:
                com.google.firebase.messaging.w_2 provider = (com.google.firebase.messaging.w_2) this.target;
                // The getClass() call throws a NullPointerException at once if target is null.
                // That happens before the try block, so a missing provider escapes run() instead
                // of failing the task.
                provider.getClass();
                // Turns the synchronous provider.a() call into a Task outcome. Its return value
                // completes the TaskCompletionSource, and any Exception it throws fails that same
                // task instead. Throwables that are not Exceptions are not caught and leave run().
                try {
                    ((TaskCompletionSource) this.value).setResult(provider.a());
                    return;
                } catch (Exception e2) {
                    ((TaskCompletionSource) this.value).setException(e2);
                    return;
                }
            case 12:
                MintegralAdapter.h((String) this.target, (MintegralAdapter) this.value);
                return;
            case 13:
                PangleAdapter.g((PAGInterstitialAd) this.target, (Activity) this.value);
                return;
            case 14:
                ht.c((ht) this.target, (TestSuiteActivity) this.value);
                return;
            case 15:
                rk.c((LevelPlayInitListener) this.target, (ck) this.value);
                return;
            case 16:
                sq$b.b((Context) this.target, (fq) this.value);
                return;
            case 17:
                u5.L((u5) this.target, (iu) this.value);
                return;
            case 18:
                ((la) this.target).f((String) this.value);
                return;
            case 19:
                com.my.tracker.obfuscated.p_2.p((com.my.tracker.obfuscated.p_2) this.target, (MyTracker.FlushListener) this.value);
                return;
            case 20:
                e$b.f((com.vungle.ads.e) this.target, (VungleError) this.value);
                return;
            case 21:
                com.vungle.ads.internal.platform.a_2.a((com.vungle.ads.internal.platform.a_2) this.target, (Consumer) this.value);
                return;
            case 22:
                com.vungle.ads.internal.session.b.c((com.vungle.ads.internal.session.b) this.target, (String) this.value);
                return;
            case 23:
                ActivityManager.b((Context) this.target, (ActivityManager) this.value);
                return;
            case 24:
                DivStateCacheImpl.b((DivStateCacheImpl) this.target, (String) this.value);
                return;
            case 25:
                io.appmetrica.analytics.impl.D0_2.a((io.appmetrica.analytics.impl.D0_2) this.target, (PluginErrorDetails) this.value);
                return;
            // Catches every selector without its own case, so 26 and -1 alike mark the market
            // event opened on the main activity.
            default:
                MainActivity.markMarketOpened((MainActivity) this.target, (MarketEvent) this.value);
                return;
        }
    }
}
