/*
 * Packs one deferred call into a Runnable: a constructor stores a target, two argument objects and
 * an integer kind, and run() casts them to the types the selected case expects and passes them to
 * a single method. The fields are final and set only in the constructors, so every execution of
 * run() makes the same call with the same objects. The kind must match the stored types, because a
 * non-null value of the wrong type throws ClassCastException only when run() executes, not at
 * construction.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;

import com.applovin.impl.ce;
import com.applovin.impl.h4_2;
import com.applovin.impl.ud;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.D5;
import com.inmobi.media.rc;
import com.inmobi.media.uc;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.bk;
import com.ironsource.n4_2;
import com.ironsource.n4_2$c;
import com.my.target.s5;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.services.core.properties.SdkProperties;
import com.vungle.ads.internal.load.d$a;

import org.json.JSONObject;

public final class AdCallbackRunnable implements Runnable {
    /**
     * Selects the case in run(); 0 to 11 have their own cases, and every other value, negatives
     * included, falls to the default branch.
     */
    public final int kind;
    /**
     * Usually the first argument of the dispatched call; in case 7 it is the Context and in case
     * 10 it is the receiver of an instance call.
     */
    public final Object target;
    public final Object first;
    public final Object second;

    public AdCallbackRunnable(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores the message as first and the error as second with kind 11, and case 11 passes the
     * error before the message, so the stored order and the call order differ.
     */
    public AdCallbackRunnable(IUnityAdsInitializationListener listener, UnityAds.UnityAdsInitializationError error, String msg) { this(listener, msg, error, 11); }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                D5.d((D5) target, (String) first, (String) second);
                return;
            case 1:
                rc.a((com.inmobi.media.E0_2) target, (rc) first, (InMobiAdRequestStatus) second);
                return;
            case 2:
                uc.b((InMobiUnifiedIdInterface) target, (JSONObject) first, (Error) second);
                return;
            case 3:
                ce.a_2.c((ce.a_2) target, (ce) first, (ud) second);
                return;
            case 4:
                h4_2.b((h4_2) target, (Activity) first, (h4_2.c_2) second);
                return;
            case 5:
                com.applovin.impl.mediation.g_2.l((com.applovin.impl.mediation.g_2) target, (MaxAdapterResponseParameters) first, (Activity) second);
                return;
            case 6:
                com.applovin.impl.sdk.n_2.b((com.applovin.impl.sdk.n_2) target, (com.applovin.impl.sdk.ad.b) first, (Context) second);
                return;
            case 7:
                PAGConfig config = (PAGConfig) first;
                PangleAdapter adapter = (PangleAdapter) second;
                // Unlike the other cases, target is passed last here, after the config and adapter
                // taken from first and second.
                PangleAdapter.f((Context) target, config, adapter);
                return;
            case 8:
                bk.k((bk) target, (LevelPlayAdInfo) first, (LevelPlayAdError) second);
                return;
            case 9:
                // The call goes to a static method on n4_2$c, and the n4_2 held in target is
                // passed as its first argument.
                n4_2.d smash = (n4_2.d) second;
                n4_2$c.b((n4_2) target, (String) first, smash);
                return;
            // Target is the receiver of an instance call here rather than an argument, so a null
            // target throws NullPointerException.
            case 10:
                ((com.my.target.l_2) target).b((s5) first, (Context) second);
                return;
            case 11:
                SdkProperties.a((IUnityAdsInitializationListener) target,
                        (UnityAds.UnityAdsInitializationError) second, (String) first);
                return;
            // Reached for any kind outside 0 to 11.
            default:
                d$a.b((com.vungle.ads.internal.load.d) target, (com.vungle.ads.internal.model.h_2) first, (com.vungle.ads.internal.network.d) second);
        }
    }
}
