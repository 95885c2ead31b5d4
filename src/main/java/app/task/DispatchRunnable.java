/*
 * Packs many posted callbacks into one Runnable type. The index chosen at construction picks a
 * case in run, and that case casts the stored target and argument to its own types and passes both
 * to one static or instance method. Indexes 0 to 28 have their own cases, and any other value
 * falls to the default branch. Target and argument are never checked up front, so a wrong pairing
 * with the index shows up as a ClassCastException only when run executes.
 */
package app.task;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.applovin.impl.sdk.NativeCrashReporter;
import com.applovin.impl.sdk.s_2;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.impl.j6;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.C0_2;
import com.inmobi.media.D1_2;
import com.inmobi.media.E0_2;
import com.inmobi.media.N4_2;
import com.inmobi.media.Pa;
import com.inmobi.media.Sa;
import com.inmobi.media.V0_2;
import com.inmobi.media.V1_2;
import com.inmobi.media.Y9;
import com.inmobi.media.h2_2;
import com.inmobi.media.m6;
import com.inmobi.media.rc;
import com.inmobi.media.s0;
import com.inmobi.media.v3_2;
import com.inmobi.media.w5;
import com.inmobi.media.ya;
import com.ironsource.adapters.mintegral.MintegralAdapter;
import com.ironsource.sdk.controller.v_2;
import com.mbridge.msdk.out.MBBannerView;
import com.my.target.b5_2;
import com.my.target.la;
import com.yandex.mobile.ads.impl.ck;
import com.yandex.mobile.ads.impl.e30;
import com.yandex.mobile.ads.impl.e51;
import com.yandex.mobile.ads.impl.el0;
import com.yandex.mobile.ads.impl.p7;
import com.yandex.mobile.ads.impl.ux1;
import com.yandex.mobile.ads.impl.ym0;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the case in run; values outside 0 to 28 reach the default branch.
     */
    public final int index;
    public final Object target;
    /**
     * The second input of each case, whose type depends on index: for example JobParameters for 0,
     * or a Context for 8, 10, 14, 22 and 23.
     */
    public final Object argument;

    public DispatchRunnable(int index, Object target, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Local copies let every case use the same two names; the casts inside each case are where
        // a mismatched index fails.
        Object target = this.target;
        Object value = this.argument;
        switch (index) {
            // Tells the job scheduler that this job is done; false asks it not to reschedule the
            // job.
            case 0:
                int unused = JobInfoSchedulerService.b;
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) value, false);
                return;
            case 1:
                C0_2.a((E0_2) target, (WeakReference) value);
                return;
            case 2:
                D1_2.y((D1_2) target, (AdMetaInfo) value);
                return;
            case 3:
                E0_2.b((E0_2) target, (ya) value);
                return;
            case 4:
                Pa.a((Pa) target, (Sa) value);
                return;
            // Here the target is a Context and the argument is the helper's own type, the reverse
            // of most cases.
            case 5:
                V0_2.a((Context) target, (V0_2) value);
                return;
            case 6:
                // The target must implement the callback interface; no concrete class is required.
                Y9.b((functions.UnaryCallback) target, (Y9) value);
                return;
            case 7:
                h2_2.a((V1_2) target, (N4_2) value);
                return;
            case 8:
                m6.a((m6) target, (Context) value);
                return;
            case 9:
                rc.a((rc) target, (InMobiAdRequestStatus) value);
                return;
            // The target is a plain Integer, passed first, with the Context second.
            case 10:
                v3_2.a((Integer) target, (Context) value);
                return;
            case 11:
                w5.a((w5) target, (s0) value);
                return;
            case 12:
                j6.b((RewardedCallback) target, (Rewarded) value);
                return;
            case 13:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) target, (Typeface) value);
                return;
            case 14:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) target, (Context) value);
                return;
            case 15:
                NativeCrashReporter.a((NativeCrashReporter) target, (com.applovin.impl.sdk.e.b) value);
                return;
            case 16:
                com.applovin.impl.sdk.j_2.b((com.applovin.impl.sdk.j_2) target, (String) value);
                return;
            case 17:
                com.applovin.impl.sdk.l_2.a((com.applovin.impl.sdk.l_2) target, (AppLovinBidTokenCollectionListener) value);
                return;
            case 18:
                com.applovin.impl.sdk.o_2.b((com.applovin.impl.sdk.o_2) target, (Long) value);
                return;
            case 19:
                s_2.e((s_2) target, (List) value);
                return;
            // The target is the banner view and the argument is the adapter instance.
            case 20:
                MintegralAdapter.a((MBBannerView) target, (MintegralAdapter) value);
                return;
            case 21:
                v_2.r_2.a((v_2.r_2) target, (String) value);
                return;
            // Cases 22 and 23 call an instance method on the target instead of a static helper.
            case 22:
                ((b5_2) target).a((Context) value);
                return;
            case 23:
                ((la) target).a((Context) value);
                return;
            case 24:
                com.vungle.ads.internal.h_2.a((com.vungle.ads.n_2) target, (adevents.AdEvent) value);
                return;
            case 25:
                com.vungle.ads.internal.network.e.a((com.vungle.ads.internal.network.e) target, (String) value);
                return;
            case 26:
                ck.b((ck) target, (p7) value);
                return;
            case 27:
                e30.a_2.a((e30.a_2) target, (e30) value);
                return;
            case 28:
                e51.b((e51) target, (ux1) value);
                return;
            // Catches every index not listed above, negatives included; the target must be a
            // HashSet.
            default:
                el0.f((HashSet) target, (ym0) value);
        }
    }
}
