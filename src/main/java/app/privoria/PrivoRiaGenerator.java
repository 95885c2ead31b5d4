/*
 * Generates ad query signals for the Unity SCAR adapter through the Google Mobile Ads query API.
 * Each call builds a fresh AdRequest from the factory and maps the Unity format to a Google
 * AdFormat. It then starts QueryInfo.generate, which finishes asynchronously. The outcome reaches
 * the handler through a QueryInfoCallback that wraps a SignalListener, and the ad unit id is
 * carried along to tag a successful query.
 */
package app.privoria;

import adrequest.AdRequestFactory;

import signals.SignalCollectorBase;
import signals.SignalListener;
import signals.SignalsHandler;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

public final class PrivoRiaGenerator extends SignalCollectorBase {
  private AdRequestFactory adRequestBuilderProvider;
  
  public PrivoRiaGenerator(AdRequestFactory requestFactory) { adRequestBuilderProvider = requestFactory; }
  
  @Override
  public final void generateSignal(Context context, String adUnitId, UnityAdFormat format, com.unity3d.scar.adapter.common.a_2 group, SignalsHandler handler) {
    AdRequest request = adRequestBuilderProvider.newBuilder().build();
    // The callback is created before the format switch so it can capture the ad unit id, which the
    // success path reports back.
    QueryInfoCallback queryInfoCallback = new QueryInfoCallback(adUnitId, new SignalListener<>(group, null, handler));
    AdFormat adFormat;
    // Only BANNER and REWARDED map directly. Every other Unity format is requested as
    // INTERSTITIAL.
    switch (format) {
      case BANNER:
        adFormat = AdFormat.BANNER;
        break;
      case REWARDED:
        adFormat = AdFormat.REWARDED;
        break;
      default:
        adFormat = AdFormat.INTERSTITIAL;
        break;
    } 
    QueryInfo.generate(context, adFormat, request, queryInfoCallback);
  }
  
  /**
   * Passes the signal key for the format in place of an ad unit id, so that key is what the
   * success callback reports.
   */
  @Override
  public final void generateSignalForFormat(Context context, UnityAdFormat format, com.unity3d.scar.adapter.common.a_2 group, SignalsHandler handler) { generateSignal(context, SignalCollectorBase.signalKeyFor(format), format, group, handler); }
}
