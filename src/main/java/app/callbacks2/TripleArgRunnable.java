/*
 * Defers a call that takes a receiver and two further objects. The fields are set at construction,
 * and run() casts them by caseIndex and makes one call. The general constructor takes all three
 * objects plus an index. The typed constructor fixes index 8, so that case's argument types are
 * checked at compile time. Any index other than 0 to 10 reaches the default zc2.a_2 call.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.applovin.impl.ge;
import com.applovin.impl.j4_2;
import com.applovin.impl.n4_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.google.android.gms.common.util.BiConsumer;
import com.inmobi.media.D5;
import com.ironsource.bm;
import com.ironsource.ek;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.my.target.common.MyTargetConfig;
import com.my.target.o1_2;
import com.unity3d.ads.UnityAds;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.downloader.a_2;
import com.vungle.ads.internal.load.e$b;
import com.yandex.mobile.ads.impl.fb0;
import com.yandex.mobile.ads.impl.lz0;
import com.yandex.mobile.ads.impl.wx;
import com.yandex.mobile.ads.impl.zc2;

import java.io.File;

public final class TripleArgRunnable implements Runnable {
    public final Object receiver;
    /**
     * These fields are named by position only. A case may pass them to its target in a different
     * order, as case 8 does.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final int caseIndex;

    /**
     * The parameters come in the same order as ShowOperationState.c's own parameters. Each value
     * is stored in the field that case 8 reads back in that order.
     */
    public TripleArgRunnable(ShowOperationState receiver, UnityAds.UnityAdsShowError secondArg, String firstArg) {
        this.caseIndex = 8;
        this.receiver = receiver;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    /**
     * This is the general form. The caller must supply three objects whose types match the casts
     * of the chosen case.
     */
    public TripleArgRunnable(Object receiver, Object firstArg, Object secondArg, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void run() {
        switch (caseIndex) {
            case 0:
                D5.c((D5) receiver, (String) firstArg, (String) secondArg);
                break;
            case 1:
                com.applovin.impl.mediation.g_2.u(
                        (com.applovin.impl.mediation.g_2) receiver, (ge) firstArg, (Runnable) secondArg
                );
                break;
            case 2:
                n4_2.b((n4_2) receiver, (j4_2) firstArg, (Activity) secondArg);
                break;
            case 3:
                // The receiver here is a com.applovin.impl.sdk.j_2, passed to the static
                // ImageViewUtils.h along with the bitmap and the target view.
                ImageViewUtils.h((com.applovin.impl.sdk.j_2) receiver, (Bitmap) firstArg, (ImageView) secondArg);
                break;
            case 4:
                ((BiConsumer) receiver).accept((String) firstArg, (com.google.firebase.remoteconfig.internal.d) secondArg);
                break;
            case 5:
                bm.P((bm) receiver, (AdapterNativeAdData) firstArg, (AdapterNativeAdViewBinder) secondArg);
                break;
            case 6:
                ek.j((ek) receiver, (LevelPlayAdError) firstArg, (LevelPlayAdInfo) secondArg);
                break;
            case 7:
                ((o1_2) receiver).c((MyTargetConfig) firstArg, (Context) secondArg);
                break;
            case 8:
                // Passes secondArg before firstArg, the reverse of the field order. The typed
                // constructor stores the values so this order lines up.
                ShowOperationState.c(
                        (ShowOperationState) receiver,
                        (UnityAds.UnityAdsShowError) secondArg,
                        (String) firstArg
                );
                break;
            case 9:
                // The receiver is the nested a_2.a_3 type from the downloader package, but the
                // method called belongs to e$b from the load package.
                e$b.a((a_2.a_3) receiver, (DownloadRequest) firstArg, (File) secondArg);
                break;
            case 10:
                lz0.e((lz0) receiver, (String) firstArg, (Throwable) secondArg);
                break;
            // Any index outside 0 to 10 reaches this call, so all three objects must match the
            // zc2.a_2 signature.
            default:
                zc2.a_2.c((zc2.a_2) receiver, (fb0) firstArg, (wx) secondArg);
                break;
        }
    }
}
