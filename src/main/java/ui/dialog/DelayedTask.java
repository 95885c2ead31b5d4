/*
 * Packs one target object and an integer selector into a Runnable, so a deferred call can be
 * handed to anything that accepts a Runnable. run() switches on taskId. Values 0 through 25 each
 * cast target to one fixed type and pass it to one call. Any other value, negative ones included,
 * treats target as an Object[] for the default call. Each branch makes one call and returns. The
 * constructor checks neither value, so a target whose type does not match its taskId fails only
 * when run() casts it, throwing ClassCastException on whichever thread runs the task.
 */
package ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ComputableLiveData;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.impl.sdk.d;
import com.applovin.impl.sdk.j_2;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.inmobi.media.E0_2;
import com.inmobi.media.J2_2;
import com.inmobi.media.M5;
import com.inmobi.media.x0_2;
import com.inmobi.media.y1_2;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.my.target.o2_2;
import com.my.target.w2_2;
import com.quasabex.talk.ui.NativeMediaBanner;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.banners.BannerView;
import com.vungle.ads.e;
import com.vungle.ads.e$b;
import com.vungle.ads.internal.presenter.f_2;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import com.yandex.mobile.ads.mediation.unityads.uat;

import io.appmetrica.analytics.impl.m1_2;

import java.util.concurrent.CountDownLatch;

// taskId selects the call that run() makes on target.
public final class DelayedTask implements Runnable {
    /**
     * Selector read by run(); 0 to 25 pick named branches, and every other value picks the
     * default.
     */
    public final int taskId;
    /**
     * Object handed to the selected call; its required type follows from taskId, for example 7
     * needs a Context and 14 a CountDownLatch.
     */
    public final Object target;

    /**
     * Takes target first and taskId second, the reverse of the field order.
     */
    public DelayedTask(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                NativeMediaBanner.bindAd((NativeMediaBanner) target);
                return;
            case 1:
                J2_2.a((J2_2) target);
                return;
            case 2:
                M5.c((M5) target);
                return;
            case 3:
                com.inmobi.media.b.b((com.inmobi.media.b) target);
                return;
            case 4:
                x0_2.b((E0_2) target);
                return;
            case 5:
                y1_2.d((y1_2) target);
                return;
            case 6:
                LevelPlayNativeAd.c((LevelPlayNativeAd) target);
                return;
            case 7:
                // Here any Context is accepted, not one specific class.
                AppCompatDelegate.b((Context) target);
                return;
            case 8:
                ContentLoadingProgressBar.c((ContentLoadingProgressBar) target);
                return;
            case 9:
                ComputableLiveData.b((ComputableLiveData) target);
                return;
            case 10:
                MessagingServiceImpl.c((AppLovinCommunicatorMessage) target);
                return;
            case 11:
                d.a((d) target);
                return;
            case 12:
                j_2.q((j_2) target);
                return;
            case 13:
                MaxNativeAdView.c((MaxNativeAdView) target);
                return;
            case 14:
                // The target here is a CountDownLatch passed to a static helper.
                IronSourceThreadManager.c((CountDownLatch) target);
                return;
            case 15:
                com.ironsource.lifecycle.b.a((com.ironsource.lifecycle.b) target);
                return;
            // Cases 16 and 17 call an instance method on target itself instead of a static helper.
            case 16:
                ((o2_2) target).b();
                return;
            case 17:
                ((w2_2) target).a();
                return;
            case 18:
                com.my.tracker.obfuscated.a_2.c((com.my.tracker.obfuscated.a_2) target);
                return;
            case 19:
                ShowOperationState.a((ShowOperationState) target);
                return;
            case 20:
                BannerView.a((BannerView) target);
                return;
            case 21:
                // Casts target to e but calls the static method declared on e$b.
                e$b.a((e) target);
                return;
            case 22:
                f_2.g((f_2) target);
                return;
            case 23:
                Div2View.a((Div2View) target);
                return;
            case 24:
                DivVisibilityActionTracker.a((DivVisibilityActionTracker) target);
                return;
            case 25:
                uat.b((uat) target);
                return;
            // Reached for any taskId outside 0 to 25; target must then be an Object[], or the cast
            // throws.
            default:
                m1_2.a((Object[]) target);
        }
    }
}
