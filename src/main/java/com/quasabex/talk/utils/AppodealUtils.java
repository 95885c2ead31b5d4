/*
 * Sets up the ad SDK and reports ad analytics. If a paid billing type is stored, init does
 * nothing. Otherwise it turns off rewarded-video auto-caching, installs callbacks and sets banner
 * and native options. It then initializes the SDK for four ad types, unless interstitial and
 * banner are both already initialized. Most callbacks only log: shown banners and natives report
 * an impression, clicks go through sendMetrica, and a failed rewarded video requests a manual
 * cache. sendMetrica keeps per-type click counters in Preference and reports them as ranges.
 */
package com.quasabex.talk.utils;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.Native;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.quasabex.talk.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AppodealUtils {

    public static void init(Activity activity) {
        // Only the presence of the key decides; its stored value is not read.
        if (Preference.getInstance().contains("billing_paid_type")) {
            return;
        }
        // With auto-cache off, reloading a rewarded video after a failure relies on the explicit
        // cache call in the failure callback.
        Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO, false);

        initCallbacks(activity);

        Appodeal.set728x90Banners(true);
        Appodeal.setRequiredNativeMediaAssetType(Native.MediaAssetType.ICON);
        Appodeal.setNativeAdType(Native.NativeAdType.NoVideo);
        // Initialization is skipped only when both report initialized; otherwise it runs for all
        // four types, including rewarded video and native.
        boolean isInitInterstitial = Appodeal.isInitialized(Appodeal.INTERSTITIAL);
        boolean isInitBanner = Appodeal.isInitialized(Appodeal.BANNER);
        if (!(isInitInterstitial && isInitBanner)) {
            Appodeal.initialize(activity, "YOUR_APPODEAL_APP_KEY",
                    Appodeal.INTERSTITIAL | Appodeal.BANNER | Appodeal.REWARDED_VIDEO | Appodeal.NATIVE, true);
        }
    }

    /**
     * Registers one callback object per ad type; the rewarded video callback captures the activity
     * so it can request caching later.
     */
    public static void initCallbacks(Activity activity) {

        // Banners
        Appodeal.setBannerCallbacks(new BannerCallbacks() {
            @Override
            public void onBannerLoaded(int height, boolean isPrecache) {
                com.quasabex.talk.Utils.logger("onBannerLoaded", "ok");
            }

            @Override
            public void onBannerFailedToLoad() {
                com.quasabex.talk.Utils.logger("onBannerFailedToLoad", "ok");
            }

            @Override
            public void onBannerShown() {
                // Banner impressions pass remember false, so check_ad is left unchanged.
                sendMetricaShow("Banner", false);
                com.quasabex.talk.Utils.logger("onBannerShown", "ok");
            }

            @Override
            public void onBannerClicked() {
                // Each click updates the Banner counters in Preference before an event is sent.
                sendMetrica("Banner");
                com.quasabex.talk.Utils.logger("onBannerClicked", "ok");
            }

            @Override
            public void onBannerExpired() {
                com.quasabex.talk.Utils.logger("onBannerExpired", "ok");
            }
        });

        // Natives
        Appodeal.setNativeCallbacks(new NativeCallbacks() {
            @Override
            public void onNativeLoaded() {
                com.quasabex.talk.Utils.logger("onNativeLoaded", "ok");
            }

            @Override
            public void onNativeFailedToLoad() {
                com.quasabex.talk.Utils.logger("onNativeFailedToLoad", "ok");
            }

            @Override
            public void onNativeShown(NativeAd nativeAd) {
                com.quasabex.talk.Utils.logger("onNativeShown", "ok");
                sendMetricaShow("Native", false);
            }

            @Override
            public void onNativeClicked(NativeAd nativeAd) {
                com.quasabex.talk.Utils.logger("onNativeClicked", "ok");
                sendMetrica("Native");
            }

            @Override
            public void onNativeExpired() {
                com.quasabex.talk.Utils.logger("onNativeExpired", "ok");
            }
        });

        // Interstitials
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
                com.quasabex.talk.Utils.logger("onInterstitialLoaded", "ok");
            }

            @Override
            public void onInterstitialFailedToLoad() {
                com.quasabex.talk.Utils.logger("onInterstitialFailedTo", "ok");
            }

            @Override
            public void onInterstitialShown() {
                com.quasabex.talk.Utils.logger("onInterstitialShown", "ok");
            }

            @Override
            public void onInterstitialClicked() {
                com.quasabex.talk.Utils.logger("onInterstitialClicked", "ok");
            }

            @Override
            public void onInterstitialClosed() {
                com.quasabex.talk.Utils.logger("onInterstitialClosed", "ok");
            }

            @Override
            public void onInterstitialExpired() {
                com.quasabex.talk.Utils.logger("onInterstitialExpired", "ok");
            }
        });

        // RV
        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded(boolean isPrecache) {
                com.quasabex.talk.Utils.logger("Appodeal", "onRewardedVideoLoaded ok");
            }

            @Override
            public void onRewardedVideoFailedToLoad() {
                com.quasabex.talk.Utils.logger("Appodeal", "onRewardedVideoFailed ok");
                // Requests a new rewarded video with the captured activity, because auto-cache was
                // turned off in init.
                Appodeal.cache(activity, Appodeal.REWARDED_VIDEO);
            }

            @Override
            public void onRewardedVideoShown() {
                com.quasabex.talk.Utils.logger("Appodeal", "onRewardedVideoShown ok");
            }

            @Override
            public void onRewardedVideoFinished(double amount, String name) {
                com.quasabex.talk.Utils.logger("Appodeal", "onRewardedVideoFinished ok" + amount + name);
            }

            @Override
            public void onRewardedVideoClosed(boolean finished) {
                com.quasabex.talk.Utils.logger("Appodeal", "onRewardedVideoClosed ok");
            }

            @Override
            public void onRewardedVideoExpired() {
                com.quasabex.talk.Utils.logger("Appodeal", "onRewardedVideoExpired ok");
            }
        });
    }

    /**
     * Sends a request event for the given ad type under the Appodeal category.
     */
    public static void sendMetricaRequest(String type) {
        YandexMetricaUtils.event("Appodeal", "Запрос на показ", type);
    }

    /**
     * When remember is true, the type is stored under check_ad, which ExceptionHandler moves to
     * check_ad_crush on a crash. A show event is sent either way.
     */
    public static void sendMetricaShow(String type, boolean remember) {
        if (remember) {
            Preference.getInstance().put("check_ad", type);
        }
        YandexMetricaUtils.event("Appodeal", "Показ рекламы", type);
    }

    public static void sendMetrica(String type) {
        Map<String, Object> map = new HashMap<>();
        // Defaults to now, so a first-ever click counts as same-day and reads the stored day
        // counter, which is then 0.
        Long last = Preference.getInstance().getLong("click_adtoapp_last_" + type, System.currentTimeMillis());
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(last);

        Integer count;
        Calendar now = Calendar.getInstance();
        // Comparing both day of year and year keeps, for example, 5 March of two different years
        // from counting as the same day.
        if (now.get(Calendar.DAY_OF_YEAR) == lastCalendar.get(Calendar.DAY_OF_YEAR)
                && now.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR)) {
            count = Preference.getInstance().getInteger("click_adtoapp_day_" + type, 0);
        } else {
            count = 0;
        }

        // Example: two earlier clicks today give 3, and a first click on a new day gives 1.
        count += 1;
        Preference.getInstance().put("click_adtoapp_day_" + type, count);
        // The timestamp is refreshed on each click, so the day counter restarts with the first
        // click of any later day.
        Preference.getInstance().put("click_adtoapp_last_" + type, System.currentTimeMillis());
        // Counts are sent as ranges from Utils.getRange, with a second argument of 1 for the daily
        // count and 3 for the total.
        map.put("Количество кликов (в день) по " + type.toUpperCase(), Utils.getRange(count.longValue(), 1));

        // The running total is not reset here, unlike the daily count above.
        count = Preference.getInstance().getInteger("click_adtoapp_all_" + type, 0);
        count += 1;
        Preference.getInstance().put("click_adtoapp_all_" + type, count);
        map.put("Количество кликов (всего) по " + type.toUpperCase(), Utils.getRange(count.longValue(), 3));

        // One event carries both the daily and the total entry.
        YandexMetricaUtils.event("Appodeal", map);
    }

}
