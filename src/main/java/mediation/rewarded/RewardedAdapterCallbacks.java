/*
 * Deprecated reward callbacks for rewarded ads. Both methods are empty and ignore the listener, so
 * calling them has no effect.
 */
package mediation.rewarded;

import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;

public final class RewardedAdapterCallbacks {
    @Deprecated
    public static void onRewardedVideoStarted(final MaxRewardedAdapterListener maxRewardedAdapterListener) {
    }

    @Deprecated
    public static void onRewardedVideoCompleted(final MaxRewardedAdapterListener maxRewardedAdapterListener) {
    }
}
