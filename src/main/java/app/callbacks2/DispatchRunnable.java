/*
 * Packs one deferred call into a Runnable: three untyped arguments and a case index are stored,
 * and run() casts them to the selected target's parameter types. Indices 0 to 8 and 10 to 13
 * forward to static methods in other classes, often in a different order than the arguments were
 * stored, and any other index reaches xe0.b. Index 9 does its own work: it copies an image from a
 * content Uri into the app's files directory, then posts a success or failure task to the UI
 * thread. Three constructors fill the same fields but accept a String in different positions, and
 * the String always lands in first.
 */
package app.callbacks2;

import app.bridge.TaggedAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.Lb;
import com.inmobi.media.Qb;
import com.inmobi.media.ea;
import com.inmobi.media.h6;
import com.inmobi.media.hd;
import com.ironsource.ek;
import com.ironsource.lq;
import com.ironsource.mq;
import com.ironsource.oi;
import com.ironsource.tq;
import com.ironsource.wf;
import com.ironsource.z6;
import com.my.tracker.campaign.CampaignService;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.yandex.mobile.ads.impl.is;
import com.yandex.mobile.ads.impl.lz0;
import com.yandex.mobile.ads.impl.xe0;
import com.yandex.mobile.ads.impl.ye0;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runs one of several deferred calls, selected by the case index.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Index 14 and up, and any negative index, fall to the default branch.
     */
    public final int caseIndex;
    /**
     * Arguments stay typed as Object until run(), so a type that does not match the chosen index
     * fails only there, with a ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(Object first, Object second, Object third, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                Map map = (Map) second;
                Qb qb = (Qb) third;
                Lb.c((String) first, map, qb);
                break;
            case 1:
                h6 item = (h6) second;
                JSONObject json = (JSONObject) third;
                ea.a((ea) first, item, json);
                break;
            case 2:
                AdConfig.WebAssetCacheConfig webAssetCacheConfig = (AdConfig.WebAssetCacheConfig) first;
                hd owner = (hd) second;
                hd.a(webAssetCacheConfig, owner, (Context) third);
                break;
            case 3:
                MaxAdapterResponseParameters maxAdapterResponseParameters = (MaxAdapterResponseParameters) second;
                com.applovin.impl.mediation.g_2.o((com.applovin.impl.mediation.g_2) first, maxAdapterResponseParameters, (Activity) third);
                break;
            case 4:
                ek.v((ek) second, (Activity) third, (String) first);
                break;
            case 5:
                tq.i((Context) first, (mq) second, (lq) third);
                break;
            case 6:
                z6.b((z6) first, (oi) second, (wf) third);
                break;
            case 7:
                CampaignService.a((CampaignService) second, (String) first, (CampaignCallbackRunnable) third);
                break;
            case 8:
                com.my.tracker.obfuscated.b.e((com.my.tracker.obfuscated.b) first, (Exception) second, (List) third);
                break;
            case 9:
                Uri uri = (Uri) second;
                TaggedAdapter adapter = (TaggedAdapter) third;
                FragmentActivity activity = (FragmentActivity) first;
                // A null activity skips the whole branch without posting either task, so the
                // adapter gets no callback.
                if (activity != null) {
                    // Saves the picked image as the background and reports the result on the UI thread
                    try {
                        Bitmap bitmap;
                        // The input stream is closed before the file is opened. If the content
                        // can't be decoded, decodeStream returns null and the compress call below
                        // throws, which routes to the failure task.
                        try (InputStream inputStream = activity.getContentResolver().openInputStream(uri)) {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        }
                        try (FileOutputStream fileOutputStream = new FileOutputStream(new File(activity.getFilesDir(), "background.jpg"))) {
                            // Quality 100 is the highest JPEG setting. The stream is opened
                            // without append, so each save replaces the previous background.jpg.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        }
                        // Reached only after both the read and the write finish without throwing.
                        activity.runOnUiThread(new UiCallbackTask(adapter, 25));
                    } catch (Throwable th) {
                        // Catching Throwable also covers errors such as OutOfMemoryError from
                        // decoding a large image, so any throwable from the read, decode, write or
                        // success post ends here.
                        activity.runOnUiThread(new MainThreadTask(adapter, 18));
                    }
                }
                break;
            case 10:
                LoadOperationState.b((LoadOperationState) second, (UnityAds.UnityAdsLoadError) third, (String) first);
                break;
            case 11:
                com.vungle.ads.internal.downloader.b.a((com.vungle.ads.internal.downloader.b) first, (DownloadRequest) second, (com.vungle.ads.internal.downloader.a_2) third);
                break;
            case 12:
                com.vungle.ads.internal.network.e.b((com.vungle.ads.internal.network.e) second, (String) first, (String) third);
                break;
            case 13:
                lz0.c((lz0) second, (String) first, (Throwable) third);
                break;
            default:
                xe0.b((xe0) first, (is) second, (ye0) third);
                break;
        }
    }

    /**
     * Java overload resolution picks the most specific constructor, so a String in the third
     * position selects this one and is stored in first. Example: new DispatchRunnable(e, activity,
     * "id", 4) stores first = "id", second = e and third = activity, and case 4 then calls ek.v(e,
     * activity, "id").
     */
    public DispatchRunnable(Object second, Object third, String first, int caseIndex) {
        this.caseIndex = caseIndex;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    /**
     * Here the String is the middle argument and still lands in first, which is where cases 7, 12
     * and 13 read it.
     */
    public DispatchRunnable(Object second, String first, Object third, int caseIndex) {
        this.caseIndex = caseIndex;
        this.second = second;
        this.first = first;
        this.third = third;
    }
}
