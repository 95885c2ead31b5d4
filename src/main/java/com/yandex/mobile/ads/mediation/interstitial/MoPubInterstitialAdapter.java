/*
 * Interstitial mediation adapter built around a MoPubInterstitial held in b. loadInterstitial
 * builds request parameters from both extras and rejects an empty ad unit id or a non-Activity
 * context. It then creates the interstitial with a listener adapter and keywords, and passes d.a a
 * callback whose a() calls load only if b is still set. isLoaded and showInterstitial both check b
 * for null, so after onInvalidate the ad reports not loaded and show does nothing.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mopub.mobileads.MoPubInterstitial;
import com.yandex.mobile.ads.mediation.base.MediatedAdapterInfo;
import com.yandex.mobile.ads.mediation.base.mpb;
import com.yandex.mobile.ads.mediation.base.mpc;
import com.yandex.mobile.ads.mediation.base.mpe;
import com.yandex.mobile.ads.mediation.base.mpf;
import com.yandex.mobile.ads.mediation.base.mpg;

import java.util.Map;

public class MoPubInterstitialAdapter extends MediatedInterstitialAdapter {

  private final com.yandex.mobile.ads.mediation.base.mpa a;
  private final mpg c;
  private final mpc d;
  private final mpb e;
  private MoPubInterstitial b;

  MoPubInterstitialAdapter() {
    a = new com.yandex.mobile.ads.mediation.base.mpa();
    d = new mpc();
    c = new mpg();
    e = new mpb();
  }

  @Override
  protected MediatedAdapterInfo getAdapterInfo() {
    return mpb.a();
  }

  @Override
  public boolean isLoaded() {
    // Before any load, or after onInvalidate, b is null and this returns false without consulting
    // the interstitial.
    return b != null && b.isReady();
  }

  @Override
  public void loadInterstitial(Context context, final MediatedInterstitialAdapterListener
      listener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
    try {
      mpe requestParams = new mpe(localExtras, serverExtras);
      String adUnitId = requestParams.a();
      // Both rejections report the same message and return before b is assigned, so whatever b
      // held before is left as it was.
      if (TextUtils.isEmpty(adUnitId) || !(context instanceof Activity)) {
        listener.onInterstitialFailedToLoad(
            com.yandex.mobile.ads.mediation.base.mpa.a("Invalid ad request parameters"));
        return;
      }

      String keywords = new mpf(requestParams).c();
      b = new MoPubInterstitial((Activity) context, adUnitId);
      mpa listenerAdapter = new mpa(listener);
      b.setInterstitialAdListener(listenerAdapter);
      b.setKeywords(keywords);
      // The callback checks b again because onInvalidate may have cleared it before a() runs, and
      // in that case load is skipped.
      d.a(context, adUnitId, new mpc.mpa(){
        @Override
        public final void a() {
            if (b != null) {
                mpg.a(requestParams);
                b.load();
            }
        }
      });
    } catch (Exception e) {
      // Exceptions from building the parameters or the interstitial are reported through mpa.b
      // rather than mpa.a, passing e.getMessage(), which may be null.
      listener.onInterstitialFailedToLoad(com.yandex.mobile.ads.mediation.base.mpa.b(e.getMessage()));
    }
  }

  @Override
  void onInvalidate() {
      if (b != null) {
          b.setInterstitialAdListener(null);
          b.destroy();
          b = null;
      }
  }

  @Override
  public void showInterstitial() {
    // Readiness is not checked here. Without a loaded interstitial in b, the call either does
    // nothing or goes to an interstitial that is not ready.
    if (b != null) {
      b.show();
    }
  }

}
