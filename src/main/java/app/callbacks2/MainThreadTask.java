/*
 * Runs one of twenty-seven callbacks on a single stored target object, chosen by the task id fixed
 * at construction. Every case except 18 either casts the target to the type its callback expects
 * and passes it on, or calls a method on it directly, so the id and the target's runtime type must
 * be paired when the task is built. A mismatched pair fails with ClassCastException only when
 * run() executes, not at construction. Ids 0 to 25 select one case each; every other id reaches
 * the default branch.
 */
package app.callbacks2;

import android.app.Activity;
import android.net.Network;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.chartboost.sdk.impl.u7;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.media.Ic;
import com.inmobi.media.M5;
import com.inmobi.media.S2_2;
import com.inmobi.media.c7;
import com.inmobi.media.k_2;
import com.inmobi.media.y1_2;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.ironsource.yk;
import com.my.target.i8;
import com.my.tracker.obfuscated.a_2;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.vungle.ads.e$b;
import com.vungle.ads.internal.util.ActivityManager;
import com.vungle.ads.m_2$a;
import com.vungle.ads.x_2$b;
import com.yandex.div.core.view2.divs.widgets.DivLineHeightTextView;

import dialog.DialogUtils;

import io.appmetrica.analytics.impl.m1_2;

public final class MainThreadTask implements Runnable {

    /**
     * Selects the branch in run(); because it is final, one instance performs the same callback
     * every time it runs.
     */
    public final int taskId;

    /**
     * Object the chosen callback receives; its runtime type must match what the selected case
     * casts it to, and case 18 ignores it.
     */
    public final Object target;

    public MainThreadTask(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        // Example: new MainThreadTask(progressBar, 10).run() casts the target to
        // ContentLoadingProgressBar and passes it to that class's static b.
        switch (taskId) {
            case 0:
                Ic.a((Ic) target);
                break;
            case 1:
                M5.b((M5) target);
                break;
            case 2:
                S2_2.b((Network) target);
                break;
            case 3:
                c7.a((c7) target);
                break;
            case 4:
                com.inmobi.media.f1.b((k_2) target);
                break;
            case 5:
                y1_2.e((y1_2) target);
                break;
            case 6:
                InMobiInterstitialAdapter.a((InMobiInterstitial) target);
                break;
            case 7:
                InterstitialAdLoader.b((yk) target);
                break;
            case 8:
                u7.a((u7) target);
                break;
            case 9:
                ActivityCompat.a((Activity) target);
                break;
            case 10:
                ContentLoadingProgressBar.b((ContentLoadingProgressBar) target);
                break;
            case 11:
                com.applovin.impl.sdk.network.b.e((com.applovin.impl.sdk.network.b) target);
                break;
            case 12:
                com.ironsource.lifecycle.b.c((com.ironsource.lifecycle.b) target);
                break;
            case 13:
                ((i8) target).f();
                break;
            case 14:
                a_2.a((a_2) target);
                break;
            case 15:
                com.my.tracker.obfuscated.d0_2.a((com.my.tracker.obfuscated.d0_2) target);
                break;
            case 16:
                com.my.tracker.obfuscated.p_2.l((com.my.tracker.obfuscated.p_2) target);
                break;
            case 17:
                com.my.tracker.obfuscated.w_2.c((com.my.tracker.obfuscated.w_2) target);
                break;
            case 18:
                // Shows a fixed-text toast and never reads the target, so any value, including
                // null, works for id 18.
                DialogUtils.showToast("\u0424\u043e\u043d \u0434\u043b\u044f \u0447\u0430\u0442\u0430 \u043d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c");
                break;
            case 19:
                e$b.c((com.vungle.ads.e) target);
                break;
            case 20:
                m_2$a.d((com.vungle.ads.m_2) target);
                break;
            case 21:
                x_2$b.f((com.vungle.ads.x_2) target);
                break;
            case 22:
                com.vungle.ads.internal.g_2.d((com.vungle.ads.internal.g_2) target);
                break;
            case 23:
                com.vungle.ads.internal.session.b.b((com.vungle.ads.internal.session.b) target);
                break;
            case 24:
                ActivityManager.a((ActivityManager) target);
                break;
            case 25:
                DivLineHeightTextView.a((DivLineHeightTextView) target);
                break;
            // Any id above 25 or below 0 ends here and calls e() directly on the target, which
            // must then be an m1_2.
            default:
                ((m1_2) target).e();
                break;
        }
    }
}
