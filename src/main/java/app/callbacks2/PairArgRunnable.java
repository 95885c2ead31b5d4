/*
 * Defers a call on two objects. The constructor stores a receiver, an argument and a case index.
 * run() casts both objects to the types that case expects and forwards them to a single method.
 * Callers choose the index, so each index must come with objects of the matching types or run()
 * throws ClassCastException. Case 25 is written out inline: it loads a stored chat background from
 * the activity's files directory and passes it to a ChatBackgroundUpdater on the UI thread.
 * Indexes outside 0 to 28 reach the default Store call.
 */
package app.callbacks2;

import android.app.Activity;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.impl.a1_2;
import com.chartboost.sdk.impl.c4_2;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.D5;
import com.inmobi.media.M5;
import com.inmobi.media.R1;
import com.inmobi.media.U9;
import com.inmobi.media.V9;
import com.inmobi.media.q1_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.b7;
import com.ironsource.bk;
import com.ironsource.ci;
import com.ironsource.ek;
import com.ironsource.fq;
import com.ironsource.hp;
import com.ironsource.jp;
import com.ironsource.lp;
import com.ironsource.lq;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mk;
import com.ironsource.tq$a;
import com.my.target.n6;
import com.my.tracker.obfuscated.a_2;
import com.quasabex.talk.chat.anon.ChatBackgroundUpdater;
import com.unity3d.ironsourceads.rewarded.RewardedAd;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.services.store.core.api.Store;
import com.vungle.ads.VungleError;
import com.yandex.div.core.expression.variables.DivVariableController;

import java.io.File;

public final class PairArgRunnable implements Runnable {
    /**
     * These fields are typed Object so one class can carry any pair. The real types are fixed only
     * when run() picks a case.
     */
    public final Object receiver;
    public final Object argument;
    public final int caseIndex;

    /**
     * This is the general constructor. The caller must pass a receiver and argument of the types
     * its chosen case casts to.
     */
    public PairArgRunnable(int caseIndex, Object receiver, Object argument) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Fixes the index to 27, the case that takes a String argument and a W3.p_2 receiver. Callers
     * of this form do not need to know the number.
     */
    public PairArgRunnable(final String argument, final W3.p_2 receiver) {
        this.caseIndex = 27;
        this.argument = argument;
        this.receiver = receiver;

    }

    @Override
    public void run() {
        switch (caseIndex) {
            case 0:
                D5.c((D5) receiver, (String) argument);
                break;
            case 1:
                com.inmobi.media.E0_2.a((Context) receiver, (com.inmobi.media.E0_2) argument);
                break;
            case 2:
                M5.a((M5) receiver, (R1) argument);
                break;
            case 3:
                com.inmobi.media.O0_2.a((com.inmobi.media.O0_2) receiver, (ApplicationExitInfo) argument);
                break;
            case 4:
                V9.a((W3.l_2) receiver, (U9) argument);
                break;
            case 5:
                q1_2.b((q1_2) receiver, (AdMetaInfo) argument);
                break;
            case 6:
                InMobiSdk.c((SdkInitializationListener) receiver, (String) argument);
                break;
            case 7:
                LevelPlayNativeAd.d((LevelPlayNativeAd) receiver, (AdInfo) argument);
                break;
            case 8:
                a1_2.b((BannerCallback) receiver, (Banner) argument);
                break;
            case 9:
                c4_2.c((InterstitialCallback) receiver, (Interstitial) argument);
                break;
            case 10:
                com.applovin.impl.sdk.i_2.d((com.applovin.impl.sdk.i_2) receiver, (Activity) argument);
                break;
            case 11:
                // The arguments are passed in swapped order here: the Uri comes from argument and
                // the ImageView from receiver.
                ImageViewUtils.c((Uri) argument, (ImageView) receiver);
                break;
            case 12:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) receiver, (AppLovinAd) argument);
                break;
            case 13:
                // The receiver must be the PAGBannerAd and the argument the PangleAdapter, not the
                // other way round.
                PangleAdapter.h((PAGBannerAd) receiver, (PangleAdapter) argument);
                break;
            case 14:
                b7.c((b7) receiver, (IronSourceError) argument);
                break;
            case 15:
                bk.j((bk) receiver, (String) argument);
                break;
            case 16:
                ci.b((ci) receiver, (IronSourceError) argument);
                break;
            case 17:
                ek.q((ek) receiver, (LevelPlayAdInfo) argument);
                break;
            case 18:
                hp.b((hp) receiver, (IronSourceError) argument);
                break;
            case 19:
                jp.b((jp) receiver, (IronSourceError) argument);
                break;
            case 20:
                lp.b((lp) receiver, (RewardedAd) argument);
                break;
            case 21:
                mk.i((mk) receiver, (LevelPlayAdInfo) argument);
                break;
            case 22:
                tq$a.c((fq) receiver, (lq) argument);
                break;
            case 23:
                ((n6) receiver).a((ProgressBar) argument);
                break;
            case 24:
                a_2.b((a_2) receiver, (Activity) argument);
                break;
            case 25:
                // Case 25 expects the activity as receiver and the updater as argument.
                FragmentActivity activity = (FragmentActivity) receiver;
                ChatBackgroundUpdater chatBackgroundUpdater = (ChatBackgroundUpdater) argument;
                // A null activity skips the whole update, so the updater is never called.
                if (activity != null) {
                    // The image is looked up under a fixed file name in the activity's private
                    // files directory.
                    final File bg = new File(activity.getFilesDir(), "background.jpg");
                    // The file must both exist and be readable. Otherwise the else branch clears
                    // the background by passing null.
                    if (bg.exists() && bg.canRead()) {
                        try {
                            // Decoding runs on whatever thread calls run(); only the updater call
                            // moves to the UI thread. createFromPath returns null when the file
                            // cannot be decoded, and that null is passed on as the drawable.
                            Drawable bgDrawable = Drawable.createFromPath(bg.getAbsolutePath());
                            activity.runOnUiThread(() -> chatBackgroundUpdater.updateBackground(bgDrawable, false));
                        } catch (Throwable ignore) {
                        }
                    } else {
                        // The same false flag is passed in both branches; its meaning is decided
                        // inside updateBackground.
                        activity.runOnUiThread(() -> chatBackgroundUpdater.updateBackground(null, false));
                    }
                }
                break;
            case 26:
                com.vungle.ads.internal.g_2.a((com.vungle.ads.internal.g_2) receiver, (VungleError) argument);
                break;
            case 27:
                com.vungle.ads.internal.util.f_2.b((String) argument, (W3.p_2) receiver);
                break;
            case 28:
                DivVariableController.b((DivVariableController) receiver, (String[]) argument);
                break;
            // Any index outside 0 to 28 reaches this call, with the receiver cast to Integer.
            default:
                Store.a((Integer) receiver, (String) argument);
        }
    }
}
