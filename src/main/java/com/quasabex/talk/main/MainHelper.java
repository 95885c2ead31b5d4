/*
 * Process-wide singleton that owns the main activity's dialogs, a periodic online poll and one
 * cached ad view, holding the activity only through a weak reference. getInstance(activity)
 * rebinds the activity and rebuilds the blur dialog, and clear() drops both the reference and the
 * singleton so the next call starts fresh. Search and completed dialogs are recreated on each
 * request after the previous one is closed. getBanner builds one ad view chosen by a remote-config
 * type and reuses it until destroyBanner releases it.
 */
package com.quasabex.talk.main;

import android.view.View;
import android.view.ViewGroup;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerView;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.native_ad.views.NativeAdViewAppWall;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.talk.dialogs.BlurDialog;
import com.quasabex.talk.dialogs.CompletedChatDialog;
import com.quasabex.talk.dialogs.SearchChatDialog;
import com.quasabex.talk.socket.SocketClient;
import com.quasabex.talk.ui.NativeBanner;
import com.quasabex.talk.utils.Preference;
import com.quasabex.talk.utils.RemoteConfig;
import com.quasabex.talk.utils.YandexMetricaUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainHelper {

    /**
     * Created lazily by getInstance and reset to null by clear().
     */
    private static MainHelper Instance = null;

    private WeakReference<MainActivity> mainActivity;

    private SearchChatDialog searchDialog;
    private CompletedChatDialog completedDialog;

    private BlurDialog blurDialog;

    private Timer timerOnline;

    /**
     * Read once when the helper is constructed, so a changed remote-config value only applies
     * after clear() and a new instance.
     */
    private int bannerType = (int) FirebaseRemoteConfig.getInstance().getLong("appodeal_show_native");
    private View bannerView;

    private NativeAd nativeAd;

    /**
     * Alternation flag for banner types 4 and 5: true means the next freshly built view should try
     * a native ad first.
     */
    private boolean isNative = true;

    public static void clear() {
        if (Instance != null && Instance.mainActivity != null) {
            Instance.mainActivity.clear();
            Instance.mainActivity = null;
        }
        Instance = null;
    }

    public static synchronized MainHelper getInstance() {
        return getInstance(null);
    }

    /**
     * A null activity returns the existing helper without rebinding, so the no-argument overload
     * never replaces the stored activity.
     */
    public static synchronized MainHelper getInstance(MainActivity activity) {
        if (Instance == null) {
            synchronized(MainHelper.class) {
                if (Instance == null)
                    Instance = new MainHelper();
            }
        }
        if (activity != null)
            Instance.setActivity(activity);
        return Instance;
    }

    private void setActivity(MainActivity activity) {
        if (mainActivity != null) {
            mainActivity.clear();
        }
        mainActivity = new WeakReference<>(activity);
        init();
    }

    private void init() {
        // A blur dialog that is still visible is kept rather than replaced, so rebinding during a
        // shown blur keeps the old dialog.
        if (blurDialog != null && blurDialog.isShowing()) return;
        blurDialog = null;

        // If the referenced activity is already gone, blurDialog stays null and showBlur and
        // closeBlur do nothing.
        if (mainActivity.get() == null) return;
        blurDialog = BlurDialog.createDialog(mainActivity.get());
    }

    public void runOnlineTimer() {
        TimerTask doAsyncTask = new TimerTask() {
            @Override
            public void run() {
                SocketClient.getInstance().getOnline();
                RemoteConfig.request();
            }
        };
        timerOnline = new Timer();
        // First poll runs 5000 ms after scheduling, then every 30000 ms, on the Timer's own
        // background thread.
        timerOnline.schedule(doAsyncTask, 5000, 30000);
    }

    public void closeOnlineTimer() {
        if (timerOnline != null) {
            // A cancelled Timer cannot be rescheduled, so the field is cleared and runOnlineTimer
            // builds a new one.
            timerOnline.cancel();
            timerOnline = null;
        }
    }

    public CompletedChatDialog getCompletedDialog() {
        // Closing first means at most one completed dialog is tracked; the new one is bound to the
        // current activity.
        closeCompletedDialog();
        completedDialog = CompletedChatDialog.createDialog(mainActivity.get());
        return completedDialog;
    }

    public void closeCompletedDialog() {
        if (completedDialog != null) {
            if (completedDialog.isShowing())
                completedDialog.close();
            completedDialog = null;
        }
    }

    public SearchChatDialog getSearchDialog() {
        closeSearchDialog();
        searchDialog = SearchChatDialog.createDialog(mainActivity.get());
        return searchDialog;
    }

    public void closeSearchDialog() {
        if (searchDialog != null) {
            if (searchDialog.isShowing())
                searchDialog.close();
            searchDialog = null;
        }
    }

    public void showBlur() {
        if (blurDialog != null && !blurDialog.isShowing())
            blurDialog.show();
    }

    public void closeBlur() {
        try {
            if (blurDialog != null)
                blurDialog.dismiss();
        } catch (Throwable t) {
            // Dismiss failures are logged instead of propagated, so closeDialogs still finishes.
            YandexMetricaUtils.error("[Dialog] blur close", t);
        }
    }

    public void closeDialogs() {
        closeCompletedDialog();
        closeSearchDialog();
        closeBlur();
    }

    public View getBanner() {
        // With the paid marker present no ad is built and null is returned, whatever bannerType
        // says.
        if (Preference.getInstance().contains("billing_paid_type")) return null;
        try {
            // Only a missing view triggers a new ad choice; for an unrecognised bannerType no case
            // matches and null is returned.
            if (bannerView == null) {
                List<NativeAd> nativeAds;
                // 1: banner, 2: native banner, 3: native app wall,
                // 4 and 5: alternate between native (banner / app wall) and banner
                switch (bannerType) {
                    case 1:
                        bannerView = Appodeal.getBannerView(mainActivity.get());
                        break;
                    case 2:
                        nativeAds = Appodeal.getNativeAds(1);
                        if (nativeAds == null || nativeAds.isEmpty())
                            bannerView = Appodeal.getBannerView(mainActivity.get());
                        else
                            getNativeBanner(nativeAds);
                        break;
                    case 3:
                        nativeAds = Appodeal.getNativeAds(1);
                        if (nativeAds == null || nativeAds.isEmpty())
                            bannerView = Appodeal.getBannerView(mainActivity.get());
                        else
                            getNativeAppWall(nativeAds);
                        break;
                    case 4:
                        if (isNative) {
                            nativeAds = Appodeal.getNativeAds(1);
                            if (nativeAds == null || nativeAds.isEmpty()) {
                                bannerView = Appodeal.getBannerView(mainActivity.get());
                                // This flip plus the one after the if/else leaves isNative true,
                                // so the next build tries native again; e.g. true with no ads
                                // gives a banner and stays true, while true with an ad gives
                                // native and becomes false.
                                isNative = !isNative;
                            } else
                                getNativeBanner(nativeAds);
                        } else
                            bannerView = Appodeal.getBannerView(mainActivity.get());
                        isNative = !isNative;
                        break;
                    case 5:
                        if (isNative) {
                            nativeAds = Appodeal.getNativeAds(1);
                            if (nativeAds == null || nativeAds.isEmpty()) {
                                bannerView = Appodeal.getBannerView(mainActivity.get());
                                isNative = !isNative;
                            } else
                                getNativeAppWall(nativeAds);
                        } else
                            bannerView = Appodeal.getBannerView(mainActivity.get());
                        isNative = !isNative;
                        break;
                }
            } else {
                // A cached view is detached so the caller can add it again; removeAllViews clears
                // every child of that parent, not only the banner.
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                if (parent != null)
                    parent.removeAllViews();
            }
        } catch (Throwable t) {
            // On any failure the view built so far, possibly null, is still returned.
            YandexMetricaUtils.error("Appodeal", t);
        }
        return bannerView;
    }

    private void getNativeAppWall(List<NativeAd> nativeAds) {
        // Only the first ad of the list is used; getBanner requests a single one.
        nativeAd = nativeAds.get(0);
        if (nativeAd != null) {
            NativeAdViewAppWall nativeAdView = new NativeAdViewAppWall(mainActivity.get(), nativeAd);
            nativeAdView.setCallToActionColor(0xFF1E94D4);
            nativeAdView.setBackgroundColor(0xFFFFFFFF);
            bannerView = nativeAdView;
        } else {
            // A null list element falls back to a standard banner and flips isNative, which with
            // the caller's own flip in cases 4 and 5 keeps native as the next attempt.
            bannerView = Appodeal.getBannerView(mainActivity.get());
            isNative = !isNative;
        }
    }

    private void getNativeBanner(List<NativeAd> nativeAds) {
        nativeAd = nativeAds.get(0);
        if (nativeAd != null) {
            NativeBanner nativeBanner = new NativeBanner(mainActivity.get());
            nativeBanner.setNativeAd(nativeAd);
            bannerView = nativeBanner;
        } else {
            bannerView = Appodeal.getBannerView(mainActivity.get());
            isNative = !isNative;
        }
    }

    public void destroyBanner() {
        try {
            // Clearing both references lets the next getBanner build a new view and, for types 4
            // and 5, apply the alternation.
            nativeAd = null;
            if (bannerView != null) {
                // Teardown depends on the view's class: standard banners are hidden through the
                // SDK, native views unregister their click tracking.
                if (bannerView instanceof BannerView)
                    Appodeal.hide(mainActivity.get(), bannerType);
                else if (bannerView instanceof NativeAdView)
                    ((NativeAdView)bannerView).unregisterViewForInteraction();
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                if (parent != null)
                    parent.removeAllViews();
                bannerView = null;
            }
        } catch (Throwable t) {
            YandexMetricaUtils.error("Appodeal", t);
        }
    }

    public void showBanner() {
        try {
            // Only a standard banner view gets the SDK show call; native views display once added
            // to a layout.
            if (bannerView != null && bannerView instanceof BannerView)
                Appodeal.show(mainActivity.get(), 64);
        } catch (Throwable t) {
            YandexMetricaUtils.error("Appodeal", t);
        }
    }
}
