package ads;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

/**
 * Load and show listener of an interstitial with no-op methods: a subclass overrides only the
 * events it handles. The int argument of the constructor is not used.
 */
public abstract class InterstitialListener implements InterstitialAdLoadListener, InterstitialAdEventListener {

    public InterstitialListener(int unused) {
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdFailedToShow(AdError adError) {
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdImpression(ImpressionData impressionData) {
    }
}
