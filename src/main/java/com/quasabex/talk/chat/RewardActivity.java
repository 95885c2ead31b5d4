/*
 * Tries to show a rewarded video ad and falls back to an interstitial ad when the video fails to
 * load or is not ready after 18 seconds. Three flags coordinate the listeners and timers.
 * adStarted stops a second ad from showing, fallbackAllowed lets a late interstitial load show,
 * and interstitialLoading keeps the interstitial to one load request. The screen ends through
 * finish, which always reports RESULT_OK, after an ad is dismissed or after 25 seconds; back
 * presses and outside touches do not close it.
 */
package com.quasabex.talk.chat;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.remoteconfig.l_2;
import com.quasabex.talk.R;
import com.quasabex.talk.utils.g0;
import com.quasabex.talk.utils.k0;
import com.quasabex.talk.utils.z;
import com.rey.material.widget.ProgressView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

@Deprecated
public class RewardActivity extends Activity {

  private RewardedAd rewardedAd;
  private InterstitialAd interstitialAd;
  private final InterstitialAdEventListener interstitialListener = new InterstitialAdEventListener() {
    @Override
    public void onAdShown() {
      g0.d(getString(2131886145), false);
      adStarted = true;
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adError) {
      g0.b(getString(R.string.ad_event_interstitial_failed) + adError.getCode());
    }

    @Override
    public void onAdLoaded() {
      g0.d(getString(R.string.ad_event_interstitial_event_loaded), false);
      // A late interstitial load is shown only if fallback was chosen and no ad has started, e.g.
      // not once the video has begun.
      if (fallbackAllowed && !adStarted) {
        adStarted = true;
        interstitialAd.show();
      }
    }

    @Override
    public void onAdDismissed() {
      g0.d(getString(R.string.ad_event_dismissed), false);
      finish();
    }

    @Override
    public void onAdClicked() {
      g0.a(getString(R.string.ad_event_interstitial_clicked));
    }

    @Override
    public void onLeftApplication() {
    }

    @Override
    public void onReturnedToApplication() {
    }

    @Override
    public void onImpression(@Nullable ImpressionData impressionData) {
      g0.d(getString(2131886139), false);
    }
  };
  private final RewardedAdEventListener rewardedListener = new RewardedAdEventListener() {
    @Override
    public void onAdShown() {
      g0.d(getString(2131886146), false);
      adStarted = true;
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adError) {
      g0.b(getString(R.string.ad_event_video_failed) + adError.getCode());

      // Video failure switches to the interstitial: show it if already loaded, otherwise request
      // it unless a request is pending.
      fallbackAllowed = true;
      if (interstitialAd.isLoaded()) {
        interstitialAd.show();
      } else if (!interstitialLoading){
        interstitialLoading = true;
        g0.b(getString(R.string.ad_load_message));
        interstitialAd.loadAd(z.j());
      }
    }

    @Override
    public void onAdLoaded() {
      g0.d(getString(R.string.ad_event_video_load), false);
      // Example: the 18-second check already requested an interstitial, then the video loads; the
      // video shows, and adStarted then blocks the interstitial when it loads.
      if (!adStarted) {
        adStarted = true;
        rewardedAd.show();
      }
    }

    @Override
    public void onAdDismissed() {

      finish();
    }

    @Override
    public void onAdClicked() {
      g0.a(getString(R.string.ad_event_video_clicked));
    }

    @Override
    public void onLeftApplication() {

    }

    @Override
    public void onReturnedToApplication() {

    }

    @Override
    public void onRewarded(@NonNull Reward reward) {
      g0.d(getString(R.string.ad_event_video_rewarded), false);
    }

    @Override
    public void onImpression(@Nullable ImpressionData impressionData) {
      g0.d(getString(2131886140), false);    }
  };
  private boolean interstitialLoading;
  private boolean fallbackAllowed;
  private boolean adStarted;

  @Override
  public void finish() {
    // Runs for every exit path, including the 25-second timeout, so the caller receives RESULT_OK
    // even when no ad was shown.
    com.quasabex.talk.e.c(getString(R.string.str_message_reward_unlock));
    setResult(Activity.RESULT_OK);
    super.finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reward);
    // Ad unit ids come from l_2.e().g, keyed by k0.u for the interstitial and k0.v for the video.
    String id = l_2.e().g(k0.u);
    String rewardAdUnitId = l_2.e().g(k0.v);
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(id);
    interstitialAd.setInterstitialAdEventListener(interstitialListener);

    rewardedAd = new RewardedAd(this);
    rewardedAd.setAdUnitId(rewardAdUnitId);
    rewardedAd.setRewardedAdEventListener(rewardedListener);

    setFinishOnTouchOutside(false);

    ProgressView progressView = findViewById(R.id.loading);
    progressView.b();
    // Hard limit of 25 seconds, 7 seconds after the fallback check below.
    progressView.postDelayed(() -> {

      finish();
    }, 25000);

    if (rewardedAd.isLoaded()) {
      rewardedAd.show();
    } else {
      rewardedAd.loadAd(z.j());
      g0.b(getString(R.string.ad_event_video_loading));
      // If nothing has started after 18 seconds, show the video if it has loaded by now, else
      // start the interstitial fallback once.
      progressView.postDelayed(() -> {
        if (!adStarted) {
          if (rewardedAd.isLoaded()) {
            adStarted = true;
            rewardedAd.show();
          } else if (!interstitialLoading) {
            fallbackAllowed = true;
            interstitialLoading = true;
            g0.b(getString(R.string.ad_load_message));
            interstitialAd.loadAd(z.j());
          }
        }
      }, 18000);
    }
  }

  @Override
  public void onBackPressed() {
    // disabled back button
  }

}
