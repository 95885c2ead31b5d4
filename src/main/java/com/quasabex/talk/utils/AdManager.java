/*
 * Keeps one native ad banner and one interstitial helper in static state, bound to MainActivity
 * through weak references, and reports ad impressions to AppMetrica as revenue. init or
 * setActivity must run before getBanner, loadNativeAd or destroy, because these read activityRef
 * without a null check. getBanner creates a hidden banner and starts loadNativeAd.
 * NativeLoadCallback then binds the loaded ad to the banner, or parks it in nativeAd until a
 * banner exists. The loading and adLoaded flags gate native requests, and the callbacks and
 * clearBanner reset them. Both ad types send impressions to reportImpression, which turns the
 * impression JSON into a revenue event with a bucketed CPM payload.
 */
package com.quasabex.talk.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.search.SearchUtils;
import com.quasabex.talk.ui.NativeMediaBanner;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;

import ads.InterstitialListener;
import http.FeatureFlags;
import impressions.ImpressionInfo;
import io.appmetrica.analytics.AdRevenue;
import io.appmetrica.analytics.AdType;
import io.appmetrica.analytics.AppMetrica;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AdManager {
    /**
     * Loader of the most recent native request; clearBanner cancels it.
     */
    private static NativeAdLoader nativeAdLoader;
    /**
     * The single banner view handed out by getBanner; null until then and again after clearBanner.
     */
    private static NativeMediaBanner banner;
    /**
     * An ad that finished loading while no banner existed, held until loadNativeAd can bind it.
     */
    private static NativeAd nativeAd;
    /**
     * True from a native loadAd call until a load callback or clearBanner; while it is set,
     * loadNativeAd does nothing. InterstitialHelper keeps its own separate flag.
     */
    private static boolean loading;
    /**
     * Set after a successful native load; it blocks further requests until resetAdLoaded,
     * clearBanner or a failed load clears it.
     */
    private static boolean adLoaded;
    private static WeakReference<MainActivity> activityRef;
    private static InterstitialHelper interstitialHelper;

    /**
     * Lets the next loadNativeAd call request a fresh ad even though one was already loaded.
     */
    public static void resetAdLoaded() {
        adLoaded = false;
    }

    /**
     * Replaces the preferred size sent with native requests, so it only affects requests built
     * after this call. In portrait the height is 45% of the parent: a 2000-pixel-high parent sends
     * "900.0". In landscape the full height is sent.
     */
    public static void updateRequestParams(ViewGroup parent, boolean portrait) {
        requestParams.clear();
        requestParams.put("preferable-height", String.valueOf(parent.getHeight() * (portrait ? 0.45 : 1.0)));
        requestParams.put("preferable-width", String.valueOf(parent.getWidth()));
    }

    /**
     * Shared map passed to setParameters in loadNativeAd; only updateRequestParams writes it.
     */
    private static HashMap<String, String> requestParams = new HashMap<>();

    private static String screenName;
    private static String disconnectButton;
    /**
     * Stays null until setAge runs, so payloads read "Age: null" until then.
     */
    private static Integer age;
    private static String domain;

    private static Gson gson = new Gson();

    /**
     * Maps the wished gender from SearchUtils: "M" gives "male" and any other non-empty value
     * gives "female". An empty wish gives "any" when printAny is set, and null otherwise so that
     * ad requests omit gender.
     */
    private static String getGender(boolean printAny) {
        final String wish = SearchUtils.getWishGender();
        if (!printAny && wish.equals(""))
            return null;
        return wish.equals("") ? "any" : (wish.equals("M") ? "male" : "female");
    }

    /**
     * Reports an ad impression to AppMetrica as ad revenue. Without impression data it still sends
     * an event, with a tiny fixed amount, placeholder fields and an "impression-null" payload, so
     * the impression is counted.
     */
    static void reportImpression(@Nullable ImpressionData data, AdType type) {

        if (data == null) {
            Map<String, String> payload = Collections.singletonMap("impression-null", "impression-null");

            AdRevenue adRevenue = AdRevenue.newBuilder(new BigDecimal("0.00000001"), Currency.getInstance("USD"))
                    .withAdNetwork("empty")
                    .withAdType(type)
                    .withAdUnitId("empty")
                    .withPrecision("empty")
                    .withPayload(payload)
                    .build();

            AppMetrica.reportAdRevenue(adRevenue);

        } else {
            String rawData = data.getRawData();

            // The raw data is JSON; Gson maps it onto ImpressionInfo, whose revenue is the amount
            // for this one impression.
            ImpressionInfo info = gson.fromJson(rawData, ImpressionInfo.class);

            BigDecimal amountAccurate = new BigDecimal(info.getRevenue());

            // CPM, rounded to 0.1 $
            BigDecimal to1000 = new BigDecimal(1000);
            // Example: revenue 0.00237 gives 2.37, which half-even rounding stores as 2.4.
            BigDecimal amount1000 = to1000.multiply(amountAccurate).setScale(1, RoundingMode.HALF_EVEN);

            Map<String, String> payload = new HashMap<>();
            payload.put("currency", "Currency: " + info.getCurrency());
            payload.put("precision", info.getPrecision());

            // Bucket label such as "2.0-2.5"; it stays "0-0" if any step below throws.
            String dv = "0-0";
            try {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                DecimalFormat df = new DecimalFormat("0.0", symbols);
                BigDecimal milestone;
                BigDecimal milestoneNext;
                // Example: 0.4 is already at scale 1, so the bucket is "0.4-0.5".
                if (amount1000.compareTo(BigDecimal.ONE) < 0) {    //[0, 1), step 0.1
                    milestone = amount1000.setScale(1, RoundingMode.DOWN);
                    milestoneNext = milestone.add(new BigDecimal("0.1"));
                    dv = milestone + "-" + milestoneNext;
                } else if (amount1000.compareTo(new BigDecimal(5)) <= 0) {   //[1, 5], step 0.5
                    // Example: 2.4 / 0.5 = 4.8, truncated to 4 and scaled back to 2.0. The
                    // US-locale format prints both ends with one decimal and a dot, giving
                    // "2.0-2.5".
                    milestone = amount1000.divide(new BigDecimal("0.5"));
                    milestone = new BigDecimal(milestone.intValue() * 0.5);
                    milestoneNext = milestone.add(new BigDecimal("0.5"));
                    dv = df.format(milestone) + "-" + df.format(milestoneNext);
                } else if (amount1000.compareTo(new BigDecimal(15)) <= 0) {  //(5, 15], step 1
                    // Example: 7.3 truncates to 7, giving "7-8".
                    milestone = amount1000.setScale(0, RoundingMode.DOWN);
                    milestoneNext = milestone.add(BigDecimal.ONE);
                    dv = milestone + "-" + milestoneNext;
                } else if (amount1000.compareTo(new BigDecimal(50)) <= 0) {  //(15, 50], step 5
                    // Example: 23.4 / 5 = 4.68, truncated to 4 and multiplied back to 20, giving
                    // "20-25".
                    milestone = amount1000.divide(new BigDecimal(5));
                    milestone = new BigDecimal(milestone.intValue() * 5);
                    milestoneNext = milestone.add(new BigDecimal(5));
                    dv = milestone + "-" + milestoneNext;
                } else {                                                    //(50, inf), step 10
                    // Example: 73.2 / 10 = 7.32, truncated to 7, giving "70-80".
                    milestone = amount1000.divide(new BigDecimal(10));
                    milestone = new BigDecimal(milestone.intValue() * 10);
                    milestoneNext = milestone.add(new BigDecimal(10));
                    dv = milestone + "-" + milestoneNext;
                }
            } catch (Throwable ignored) {
            }

            payload.put("cpm_usd", "CPM: " + dv);

            // Pairs the network name with the mediation unit id in one key and with the network's
            // own unit id in another.
            payload.put("mediation_block", info.getNetwork().getName() + ": " + info.getAdUnitId());
            payload.put("network_block", info.getNetwork().getName() + ": " + info.getNetwork().getAdUnitId());

            // Gender is printed with printAny set, so a missing wish shows as "any" rather than
            // null.
            payload.put("gender_internal", "Gender: " + getGender(true));
            payload.put("age_internal", "Age: " + age);
            payload.put("gender_age_internal", "Gender " + getGender(true) + ": Age " + age);

            payload.put("store_internal", "google");
            payload.put("screen_internal", screenName);
            // Native impressions carry the domain and interstitial ones the disconnect button;
            // other ad types get neither key.
            if (type == AdType.NATIVE)
                payload.put("domain", "Domain: " + domain);
            else if (type == AdType.INTERSTITIAL)
                payload.put("disconnect_button_internal", disconnectButton);

            // Sends the exact per-impression revenue, not the rounded CPM, always in USD; the
            // reported currency appears only in the payload.
            AdRevenue adRevenue = AdRevenue.newBuilder(amountAccurate, Currency.getInstance("USD"))
                    .withAdNetwork(info.getNetwork().getName())
                    .withAdType(type)
                    .withAdUnitId(info.getAdUnitId())
                    .withPrecision(info.getPrecision())
                    .withPayload(payload)
                    .build();

            AppMetrica.reportAdRevenue(adRevenue);

        }
    }

    /**
     * Attaches the impression listener and hands the ad to the banner, filling its content only if
     * the banner is already in a layout. The parked ad is then dropped so it cannot be bound
     * twice.
     */
    private static void bindNativeAd(NativeAd ad) {
        ad.setNativeAdEventListener(eventListener);
        banner.setNativeAd(ad);
        if (banner.getParent() != null) {
            banner.fillContent();
        }

        System.currentTimeMillis();
        nativeAd = null;
    }

    /**
     * Needs init to have run, since it dereferences the interstitial helper and the activity
     * reference directly. Once the reference is cleared, getBanner returns null until setActivity
     * runs.
     */
    public static void destroy() {
        clearBanner();
        interstitialHelper.destroy();
        activityRef.clear();
    }

    public static void clearBanner() {
        if (banner == null) return;
        if (null != banner) {
            // Removes every child of the banner's parent, not just the banner.
            ViewGroup parent = (ViewGroup) banner.getParent();
            if (null != parent) parent.removeAllViews();
        }
        banner = null;
        // Cancels any in-flight native request and resets both flags so the next getBanner starts
        // a fresh load; a parked nativeAd is kept.
        if (null != nativeAdLoader) {
            nativeAdLoader.cancelLoading();
        }
        loading = false;
        adLoaded = false;
    }

    /**
     * Builds the interstitial request for a unit id, adding the gender only when the user wished
     * one.
     */
    public static AdRequestConfiguration buildAdRequest(String unitId) {
        AdRequestConfiguration.Builder adRequestBuilder = new AdRequestConfiguration.Builder(unitId);

        final String gender = getGender(false);
        if (null != gender)
            adRequestBuilder.setGender(gender);

        return adRequestBuilder.build();
    }

    public static InterstitialHelper getInterstitialHelper() {
        return interstitialHelper;
    }

    /**
     * Holds at most one loaded interstitial. load requests one, adListener stores it and show
     * displays it. A dismissal or failed show clears it so the next load can fetch another. Each
     * callback is forwarded to the optional external listener.
     */
    public static final class InterstitialHelper {
        /**
         * Its own weak reference, fixed at construction; AdManager.setActivity does not change it.
         */
        private final WeakReference<MainActivity> activityRef;
        private InterstitialAdLoader loader;
        private String adUnitId;
        private boolean loading;
        private InterstitialListener listener;
        private InterstitialAd interstitialAd;

        /**
         * With a live activity it reads the unit id from Remote Config and creates the loader;
         * otherwise load creates the loader later.
         */
        public InterstitialHelper(MainActivity activity) {
            activityRef = new WeakReference<>(activity);

            if (null != activityRef.get()) {
                if (null != activityRef.get()) {
                    adUnitId = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.INTERSTITIAL_AD_UNIT_ID);
                }

                loader = new InterstitialAdLoader(activityRef.get());
                loader.setAdLoadListener(adListener);

            }
        }

        /**
         * Detaches the listener before cancelling so no load callback arrives afterwards, and
         * drops any loaded ad.
         */
        public void destroy() {
            if (null != loader) {
                loader.setAdLoadListener(null);
                loader.cancelLoading();
                loading = false;
            }
            if (null != interstitialAd) {
                interstitialAd.setAdEventListener(null);
                interstitialAd = null;
            }
        }

        public boolean isAdLoaded() {
            return interstitialAd != null;
        }

        /**
         * Creates the loader lazily if the constructor had no activity. It then returns without a
         * request when no loader exists, an ad is already held or a request is in flight. The unit
         * id is re-read for each request, so Remote Config changes apply.
         */
        public void load() {
            if (null == loader && null != activityRef.get()) {
                if (null != activityRef.get()) {
                    adUnitId = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.INTERSTITIAL_AD_UNIT_ID);
                }

                loader = new InterstitialAdLoader(activityRef.get());
                loader.setAdLoadListener(adListener);
            }

            if (null == loader) {
                return;
            }

            if (interstitialAd != null) {
                return;
            }

            if (loading)
                return;

            if (activityRef.get() != null) {
                adUnitId = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.INTERSTITIAL_AD_UNIT_ID);
            }

            // onAdFailedToLoad or onAdLoaded clears this again.
            loading = true;

            loader.loadAd(buildAdRequest(adUnitId));
        }

        public void setListener(InterstitialListener listener) {
            this.listener = listener;
        }

        /**
         * Sets adListener as the event listener so show, impression and dismiss callbacks reach
         * this helper; does nothing when no ad is loaded.
         */
        public void show() {
            if (null == interstitialAd) return;
            interstitialAd.setAdEventListener(adListener);
            interstitialAd.show(activityRef.get());
        }

        /**
         * One object serves as both load listener and ad event listener.
         */
        private final InterstitialListener adListener = new InterstitialListener(5) {
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                loading = false;
                if (listener != null) {
                    listener.onAdFailedToLoad(adRequestError);
                }
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                final InterstitialAd old = interstitialAd;
                // Storing the ad makes isAdLoaded true and stops load from requesting again.
                interstitialAd = ad;
                loading = false;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdFailedToShow(@NonNull AdError adError) {
                if (listener != null) {
                    listener.onAdFailedToShow(adError);
                }
                // Clearing the ad after a failed show or a dismissal lets the next load request a
                // new one.
                if (interstitialAd != null) {
                    interstitialAd.setAdEventListener(null);
                    interstitialAd = null;
                }
            }

            @Override
            public void onAdDismissed() {
                if (listener != null) {
                    listener.onAdDismissed();
                }
                if (interstitialAd != null) {
                    interstitialAd.setAdEventListener(null);
                    interstitialAd = null;
                }
            }

            @Override
            public void onAdImpression(@Nullable ImpressionData data) {
                // Revenue is reported before the external listener hears of the impression.
                reportImpression(data, AdType.INTERSTITIAL);
                if (listener != null) {
                    listener.onAdImpression(data);
                }
            }

            @Override
            public void onAdShown() {
                System.currentTimeMillis();
                if (listener != null) {
                    listener.onAdShown();
                }
            }
        };
    }

    /**
     * Only impressions are acted on; they are reported as native ad revenue.
     */
    private static NativeAdEventListener eventListener = new NativeAdEventListener() {
        @Override
        public void onAdClicked() {
        }

        @Override
        public void onLeftApplication() {
        }

        @Override
        public void onReturnedToApplication() {
        }

        @Override
        public void onImpression(@Nullable ImpressionData data) {
            reportImpression(data, AdType.NATIVE);
        }
    };

    /**
     * Returns null when ads are disabled or no activity is alive; otherwise returns the existing
     * banner or a new one. A new banner starts hidden with an empty listener, and its ad load
     * begins at once; the caller attaches it to a layout.
     */
    public static NativeMediaBanner getBanner() {
        if (FeatureFlags.isAdsDisabled()) {
            return null;
        }
        if (null == activityRef.get()) {
            return null;
        }

        if (banner != null) {
            return banner;
        }

        banner = new NativeMediaBanner(activityRef.get());
        banner.setListener(new NativeMediaBanner.Listener() { });
        banner.setVisibility(View.GONE);

        loadNativeAd();

        return banner;

    }

    /**
     * Checks run in order. A request in flight or a missing activity stops it. A parked ad is
     * bound if a banner exists and kept otherwise. An already loaded ad stops it. Only then is a
     * new request sent.
     */
    public static void loadNativeAd() {

        System.currentTimeMillis();
        if (loading) return;
        if (activityRef.get() == null)
            return;

        if (null != nativeAd) {
            if (banner != null) {
                bindNativeAd(nativeAd);
                nativeAd = null;
            }
            return;
        }
        if (adLoaded) return;

        String unitId = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.NATIVE_AD_UNIT_ID);

        loading = true;

        // Images load automatically, and the preferred size from updateRequestParams goes along as
        // parameters.
        final NativeAdRequestConfiguration.Builder adRequestBuilder = new NativeAdRequestConfiguration.Builder(unitId)
                .setShouldLoadImagesAutomatically(true)
                .setParameters(requestParams);

        final String gender = getGender(false);
        if (null != gender)
            adRequestBuilder.setGender(gender);

        // Each request gets a new loader that replaces the previous one; all of them use the
        // NativeLoadCallback singleton as listener.
        nativeAdLoader = new NativeAdLoader(activityRef.get());
        nativeAdLoader.setNativeAdLoadListener(NativeLoadCallback.INSTANCE);

        NativeAdRequestConfiguration adRequestConfiguration = adRequestBuilder.build();

        nativeAdLoader.loadAd(adRequestConfiguration);


    }

    /**
     * Stores the activity, turns on the ads SDK's logging and debug error indicator, and creates
     * the interstitial helper.
     */
    public static void init(MainActivity activity) {
        setActivity(activity);
        MobileAds.enableLogging(true);
        MobileAds.enableDebugErrorIndicator(true);
        interstitialHelper = new InterstitialHelper(activity);
    }

    /**
     * Swaps in a weak reference to the new activity and clears the old one; the interstitial
     * helper keeps its own reference.
     */
    public static void setActivity(MainActivity activity) {
        if (null != activityRef) {
            WeakReference<MainActivity> old = activityRef;
            activityRef = new WeakReference<>(activity);
            old.clear();
        } else
            activityRef = new WeakReference<>(activity);
    }

    public static void setDisconnectButton(String s) {
        disconnectButton = s;
    }

    public static void setDomain(String s) {
        // A null argument is stored as the string "null".
        domain = String.valueOf(s);
    }

    public static void setScreenName(String s) {
        screenName = s;
    }

    public static void setAge(Integer n) {
        age = n != null ? n : -1;
    }

    /**
     * Registers the single external native load listener, replacing any earlier one.
     */
    public static void setLoadListener(NativeAdLoadListener listener) {
        NativeLoadCallback.INSTANCE.setListener(listener);
    }

    /**
     * A singleton, so the external listener survives each new NativeAdLoader that loadNativeAd
     * creates.
     */
    public final static class NativeLoadCallback implements NativeAdLoadListener {
        static final NativeLoadCallback INSTANCE = new NativeLoadCallback();

        private NativeAdLoadListener listener;

        public void setListener(NativeAdLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
            // Clearing both flags lets the next loadNativeAd try again.
            adLoaded = false;
            loading = false;
            if (listener != null) {
                listener.onAdFailedToLoad(adRequestError);
            }
        }

        @Override
        public void onAdLoaded(@NonNull NativeAd nativeAd) {
            adLoaded = true;
            loading = false;
            System.currentTimeMillis();
            // With no banner yet the ad is parked in nativeAd, for a later loadNativeAd to bind.
            if (null != banner) {
                bindNativeAd(nativeAd);
            } else {
                AdManager.nativeAd = nativeAd;
            }

            if (listener != null) {
                listener.onAdLoaded(nativeAd);
            }
        }
    }
}
