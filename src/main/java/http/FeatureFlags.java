package http;

import com.quasabex.talk.utils.AppPreferences;

/**
 * Premium, billing and feature state that the screens ask for. Premium is the subscription the
 * app's server verified: the paid type that AUTH_TOKEN or PURCHASE_CHANGED stores under PAID_TYPE,
 * kept in the paid flag while the process runs. Until the server reports one, nobody is premium.
 */
public final class FeatureFlags {

    private static Boolean paid;
    private static volatile boolean billingReady;
    private static volatile boolean premiumChecked;

    private FeatureFlags() {
    }

    /** Starts from the stored paid type; the socket handler updates it on PURCHASE_CHANGED. */
    public static synchronized boolean isPaid() {
        if (paid == null) {
            paid = AppPreferences.getInstance().contains(AppPreferences.PAID_TYPE);
        }
        return paid;
    }

    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static boolean isPremium() {
        return isPaid();
    }

    public static boolean hasPremium() {
        return isPaid();
    }

    /** Ads are left out for premium users only. */
    public static boolean isAdsDisabled() {
        return isPaid();
    }

    /** The user's voice setting (on unless turned off); a search sends its inverse as isVoiceDisable. */
    public static boolean isEnabled() {
        return AppPreferences.getInstance().getBoolean(AppPreferences.KEY_VOICE_ENABLED, true);
    }

    /** The server's voice switch from the AUTH_TOKEN config. */
    public static boolean isVoiceSupported() {
        return AppPreferences.getInstance().getBoolean(AppPreferences.VOICE_ENABLED, false);
    }

    /** Billing is offered unless the server config disabled subscriptions. */
    public static boolean isBillingAvailable() {
        return !AppPreferences.getInstance().getBoolean(AppPreferences.SUBS_DISABLED, false);
    }

    public static boolean isRemoveAdsAvailable() {
        return isBillingAvailable() && !isPaid();
    }

    public static boolean isMenuEnabled() {
        return isBillingAvailable();
    }

    public static void setBillingReady(boolean ready) {
        billingReady = ready;
    }

    public static void setPremiumChecked(boolean checked) {
        premiumChecked = checked;
    }
}
