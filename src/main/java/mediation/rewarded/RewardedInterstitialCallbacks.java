/*
 * Deprecated start and completion callbacks for rewarded interstitial ads. Both bodies are empty,
 * so the listener is never notified and calls change nothing.
 */
package mediation.rewarded;

import com.applovin.mediation.adapter.listeners.MaxRewardedInterstitialAdapterListener;

public final class RewardedInterstitialCallbacks {
    @Deprecated
    public static void onRewardedInterstitialStarted(final MaxRewardedInterstitialAdapterListener maxRewardedInterstitialAdapterListener) {
    }

    @Deprecated
    public static void onRewardedInterstitialCompleted(final MaxRewardedInterstitialAdapterListener maxRewardedInterstitialAdapterListener) {
    }
}
