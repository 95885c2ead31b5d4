// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdLoader (Yandex Mobile Ads, not served here): every request ends, on the main thread, in
// onAdFailedToLoad with a no-fill error, so the app takes its no-ad branch.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestError;

public class NativeAdLoader {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile NativeAdLoadListener listener;
    private Runnable pending;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public synchronized void loadAd(NativeAdRequestConfiguration configuration) {
        pending = new Runnable() {
            @Override
            public void run() {
                synchronized (NativeAdLoader.this) {
                    if (pending != this) {
                        return;
                    }
                    pending = null;
                }
                NativeAdLoadListener current = listener;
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
