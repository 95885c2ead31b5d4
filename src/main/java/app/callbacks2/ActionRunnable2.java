/*
 * Packs one deferred call into a Runnable. The constructor stores a target object and an opcode,
 * and run() uses the opcode to pick the single call to make with that target. The target is held
 * as Object and cast inside the matching case, so each opcode must be paired with an object of the
 * type that case expects; otherwise run() throws ClassCastException. Both fields are final, so an
 * instance always stands for the same call and can be handed to an executor or handler to run
 * later, or more than once.
 */
package app.callbacks2;

import android.webkit.WebView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.chartboost.sdk.impl.u1_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.media.Ca;
import com.inmobi.media.I6;
import com.inmobi.media.K1;
import com.inmobi.media.M5;
import com.inmobi.media.a2_2;
import com.inmobi.media.d4_2;
import com.inmobi.media.q1_2;
import com.inmobi.media.w5;
import com.inmobi.media.y1_2;
import com.inmobi.media.y5;
import com.inmobi.media.ya;
import com.ironsource.adapters.inmobi.banner.InMobiBannerAdapter;
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdapter;
import com.my.target.bb;
import com.tapjoy.TapjoyConnectCore;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.banners.view.ScarBannerContainer;

import dialog.DialogUtils;
import functions.Callback;

/** Runs the single-target call selected by opcode. */
public final class ActionRunnable2 implements Runnable {

    /**
     * Selects the case in run(). Values 0 to 28 each pick one call, and any other value, including
     * negatives, falls to the default case.
     */
    public final int opcode;
    /**
     * Receiver or sole argument of the selected call. Opcode 25 ignores it, and opcode 7 expects a
     * String here rather than a receiver object.
     */
    public final Object target;

    /**
     * Takes the target first and the opcode second, unlike sibling task classes that take the
     * selector first.
     */
    public ActionRunnable2(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // The opcode is not checked before dispatch, so a wrong value such as 30 silently runs the
        // default case instead of failing.
        switch (opcode) {
            case 0: {
                Ca.a((Ca) target);
                break;
            }
            case 1: {
                I6.a((I6) target);
                break;
            }
            case 2: {
                K1.a((K1) target);
                break;
            }
            case 3: {
                M5.a((M5) target);
                break;
            }
            case 4: {
                com.inmobi.media.P_2.b((Callback) target);
                break;
            }
            case 5: {
                a2_2.a((WebView) target);
                break;
            }
            case 6: {
                d4_2.a((d4_2) target);
                break;
            }
            case 7: {
                com.inmobi.media.f1.b((String) target);
                break;
            }
            case 8: {
                q1_2.a((q1_2) target);
                break;
            }
            case 9: {
                w5.b((w5) target);
                break;
            }
            case 10: {
                com.inmobi.media.x0_2.a((com.inmobi.media.E0_2) target);
                break;
            }
            case 11: {
                y1_2.g((y1_2) target);
                break;
            }
            case 12: {
                y5.A((y5) target);
                break;
            }
            case 13: {
                ya.a((ya) target);
                break;
            }
            case 14: {
                ((TapjoyConnectCore) target).completeConnectCall();
                break;
            }
            case 15: {
                InMobiRewardedVideoAdapter.a((InMobiInterstitial) target);
                break;
            }
            case 16: {
                ((u1_2) target).c();
                break;
            }
            case 17: {
                ContentLoadingProgressBar.a((ContentLoadingProgressBar) target);
                break;
            }
            case 18: {
                com.applovin.exoplayer2.ui.b.b((com.applovin.exoplayer2.ui.b) target);
                break;
            }
            case 19: {
                com.applovin.impl.sdk.j_2.l((com.applovin.impl.sdk.j_2) target);
                break;
            }
            case 20: {
                FirebaseMessaging.a((FirebaseMessaging) target);
                break;
            }
            case 21: {
                InMobiBannerAdapter.a((InMobiBanner) target);
                break;
            }
            case 22: {
                com.ironsource.lifecycle.b.b((com.ironsource.lifecycle.b) target);
                break;
            }
            case 23: {
                ((bb) target).b();
                break;
            }
            case 24: {
                com.my.tracker.obfuscated.a_2.d((com.my.tracker.obfuscated.a_2) target);
                break;
            }
            case 25: {
                // Shows a fixed toast text and never reads target, so target may be null for this
                // opcode.
                DialogUtils.showToast("Фон для чата был установлен");
                break;
            }
            case 26: {
                BiddingBaseManager.c((BiddingBaseManager) target);
                break;
            }
            case 27: {
                ScarBannerContainer.a((ScarBannerContainer) target);
                break;
            }
            case 28: {
                ((IUnityAdsInitializationListener) target).onInitializationComplete();
                break;
            }
            default: {
                // Reached for every opcode outside 0 to 28, so such a task needs a target of the
                // type cast here.
                com.vungle.ads.h_2.b((com.vungle.ads.h_2) target);
                break;
            }
        }
    }
}
