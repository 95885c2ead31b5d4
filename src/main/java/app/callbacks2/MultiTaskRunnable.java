/*
 * Wraps one deferred call per instance in a Runnable. Selectors 0 to 28 each pick a fixed call,
 * and every other value runs the default. run() casts the stored target and value to that case's
 * parameter types just before calling. A second constructor fixes selector 4 and stores its
 * arguments swapped, so case 4 finds the nc receiver in value. Wrong types are not caught at
 * construction and fail with a ClassCastException inside run().
 */
package app.callbacks2;

import android.adservices.topics.GetTopicsRequest;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.lifecycle.DispatchQueue;

import com.android.installreferrer.api.ReferrerDetails;
import com.applovin.impl.adview.a_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.impl.a1_2;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.A7;
import com.inmobi.media.Xb;
import com.inmobi.media.g8;
import com.inmobi.media.k2_2;
import com.inmobi.media.nc;
import com.inmobi.media.rc;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.my.target.k1_2;
import com.my.target.s5;
import com.my.target.x5;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.vungle.ads.VungleError;
import com.yandex.div.core.expression.variables.DivVariableController;
import com.yandex.div.data.Variable;
import com.yandex.mobile.ads.impl.e30;
import com.yandex.mobile.ads.impl.g41;
import com.yandex.mobile.ads.impl.ih;
import com.yandex.mobile.ads.impl.mj;
import com.yandex.mobile.ads.impl.n4_2;
import com.yandex.mobile.ads.impl.ok1;
import com.yandex.mobile.ads.impl.p3;
import com.yandex.mobile.ads.impl.pf;
import com.yandex.mobile.ads.impl.sx;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Values 0 to 28 have dedicated cases; any other value runs ok1.b.
     */
    public final int selector;
    public final Object target;
    public final Object value;

    public MultiTaskRunnable(int i, Object obj, Object obj2) {
        this.selector = i;
        // Stored in the order given; cases 4 and 14 read the two slots the other way round.
        this.target = obj;
        this.value = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                // target is passed uncast as an Object, so any type is accepted; only value has to
                // be an A7.
                A7.a(this.target, (A7) this.value);
                return;
            case 1:
                com.inmobi.media.E0_2.a((com.inmobi.media.E0_2) this.target, (Xb) this.value);
                return;
            case 2:
                g8.z((g8) this.target, (AdMetaInfo) this.value);
                return;
            case 3:
                k2_2.a((k2_2) this.target, (ViewGroup) this.value);
                return;
            case 4:
                // Reverses the usual roles: value holds the nc receiver and target the argument,
                // as set by the second constructor.
                nc.a((nc) this.value, this.target);
                return;
            case 5:
                rc.a((rc) this.target, (Map) this.value);
                return;
            case 6:
                rc.a((rc) this.target, (String) this.value);
                return;
            case 7:
                LevelPlayNativeAd.e((LevelPlayNativeAd) this.target, (IronSourceError) this.value);
                return;
            case 8:
                a1_2.d((BannerCallback) this.target, (Banner) this.value);
                return;
            case 9:
                // The wrapped Runnable is handed to DispatchQueue.a rather than run here.
                DispatchQueue.a((DispatchQueue) this.target, (Runnable) this.value);
                return;
            case 10:
                a_2.u((a_2) this.target, (WebView) this.value);
                return;
            case 11:
                com.applovin.impl.sdk.i_2.a((com.applovin.impl.sdk.i_2) this.target, (String) this.value);
                return;
            case 12:
                com.applovin.impl.sdk.j_2.p((com.applovin.impl.sdk.j_2) this.target, (String) this.value);
                return;
            case 13:
                com.applovin.impl.sdk.s_2.d((com.applovin.impl.sdk.s_2) this.target, (GetTopicsRequest) this.value);
                return;
            case 14:
                // ImageViewUtils.e takes the Uri first, so value and target are used in the
                // opposite order to most cases.
                ImageViewUtils.e((Uri) this.value, (ImageView) this.target);
                return;
            case 15:
                // The wrapped work and the latch travel together to IronSourceThreadManager.b. Any
                // countDown happens in that callee, so a thread waiting on the latch depends on
                // this case running.
                IronSourceThreadManager.b((Runnable) this.target, (CountDownLatch) this.value);
                return;
            case 16:
                ((k1_2) this.target).a((Map) this.value);
                return;
            case 17:
                ((s5) this.target).a((Context) this.value);
                return;
            case 18:
                ((x5.d) this.target).a((String) this.value);
                return;
            case 19:
                com.my.tracker.obfuscated.p_2.n((com.my.tracker.obfuscated.p_2) this.target, (List) this.value);
                return;
            case 20:
                com.my.tracker.obfuscated.p_2.u((com.my.tracker.obfuscated.p_2) this.target, (com.my.tracker.obfuscated.p_2.c_2) this.value);
                return;
            case 21:
                com.my.tracker.obfuscated.w_2.a((com.my.tracker.obfuscated.w_2) this.target, (ReferrerDetails) this.value);
                return;
            case 22:
                ShowOperationState.b((ShowOperationState) this.target, (String) this.value);
                return;
            case 23:
                com.vungle.ads.e.c((com.vungle.ads.e) this.target, (VungleError) this.value);
                return;
            case 24:
                DivVariableController.d((DivVariableController) this.target, (Variable[]) this.value);
                return;
            case 25:
                e30.a_2.e((e30.a_2) this.target, (e30) this.value);
                return;
            case 26:
                g41.e((g41) this.target, (n4_2) this.value);
                return;
            case 27:
                ih.a_2.f((ih.a_2) this.target, (sx) this.value);
                return;
            case 28:
                mj.e((mj) this.target, (p3) this.value);
                return;
            // Any selector besides 0 to 28, e.g. 29 or -1, calls ok1.b with value cast to pf.
            default:
                ok1.b((ok1) this.target, (pf) this.value);
                return;
        }
    }

    /**
     * Builds case 4: the nc receiver goes into value and the argument into target, so run() calls
     * nc.a(receiver, argument). Building case 4 with the generic constructor needs the same
     * swapped order.
     */
    public MultiTaskRunnable(nc receiver, Object argument) {
        this.selector = 4;
        this.value = receiver;
        this.target = argument;
    }
}
