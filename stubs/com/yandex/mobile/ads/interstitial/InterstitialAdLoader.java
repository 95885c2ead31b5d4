// Stand-in for com.yandex.mobile.ads.interstitial.InterstitialAdLoader (Yandex Mobile Ads, not served here): every request ends, on the
// main thread, in onAdFailedToLoad with a no-fill error, so the app takes its no-ad branch.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAdLoader {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile InterstitialAdLoadListener listener;
    private Runnable pending;

    /**
     * The context is unused, and loadAd ignores its configuration, so no request ever reaches an
     * ad server.
     */
    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public synchronized void loadAd(AdRequestConfiguration configuration) {
        pending = new Runnable() {
            @Override
            public void run() {
                synchronized (InterstitialAdLoader.this) {
                    if (pending != this) {
                        return;
                    }
                    pending = null;
                }
                InterstitialAdLoadListener current = listener;
                if (current != null) {
                    current.onAdFailedToLoad(new AdRequestError(4, "Ad request completed successfully, but there are no ads available."));
                }
            }
        };
        main.post(pending);
    }

    public synchronized void cancelLoading() {
        if (pending != null) {
            main.removeCallbacks(pending);
            pending = null;
        }
    }
}
