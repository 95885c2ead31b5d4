/*
 * Renders a Google Mobile Ads native ad into the views a NativeAdViewBinder supplies, and undoes
 * that rendering. render builds a new NativeAdView, maps the binder's asset views onto its slots
 * and wraps a new AdMob MediaView into the binder's MediaView when there is one. It then corrects
 * the views, binds the ad, and runs a second correction after binding. clean undoes the view
 * correction and the media wrapping for the views the binder returns.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.yandex.mobile.ads.mediation.base.AdMobMediationDataParser;
import com.yandex.mobile.ads.mediation.nativeads.AdMobPostBindViewCorrector;
import com.yandex.mobile.ads.mediation.nativeads.AdMobViewCorrector;
import com.yandex.mobile.ads.mediation.nativeads.wrapper.AdMobMediaViewWrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdMobAdRenderer {

    @NotNull
    private final com.google.android.gms.ads.nativead.NativeAd nativeAd;

    @NotNull
    private final AdMobViewCorrector adMobViewCorrector;

    @NotNull
    private final AdMobPostBindViewCorrector adMobPostBindViewCorrector;

    @NotNull
    private final AdMobMediaViewWrapper mediaViewWrapper;

    @NotNull
    private final AdMobMediationDataParser mediationDataParser;

    public AdMobAdRenderer(@NotNull com.google.android.gms.ads.nativead.NativeAd nativeAd,
                    @NotNull AdMobMediationDataParser mediationDataParser) {
        this.nativeAd = nativeAd;
        this.mediationDataParser = mediationDataParser;
        adMobViewCorrector = new AdMobViewCorrector();
        adMobPostBindViewCorrector = new AdMobPostBindViewCorrector();
        mediaViewWrapper = new AdMobMediaViewWrapper();
    }

    public final void render(@NotNull NativeAdViewBinder viewBinder) {

        View originalView = viewBinder.getNativeAdView();
        Context context = originalView.getContext();

        // The NativeAdView is built before the media view is wrapped, so the wrapped AdMob
        // MediaView can be assigned to it. The corrector then receives both the binder's root view
        // and this new view.
        NativeAdView nativeAdView = createNativeAdView(viewBinder);

        wrapAdMobMediaViewWithYandexMediaView(context, viewBinder, nativeAdView);
        adMobViewCorrector.correctAdView(originalView, nativeAdView, mediationDataParser);

        // Binding happens only after every asset view and the media view are assigned. The
        // post-bind correction needs the ad to be bound first.
        nativeAdView.setNativeAd(nativeAd);
        adMobPostBindViewCorrector.correctAdView(nativeAdView);

    }

    public final void clean(@NotNull NativeAdViewBinder viewBinder) {
        adMobViewCorrector.cleanAdView(viewBinder.getNativeAdView());
        unwrapAdMobMediaViewFromYandexMediaView(viewBinder);
    }

    @NotNull
    private NativeAdView createNativeAdView(@NotNull NativeAdViewBinder nativeAdViewBinder) {
        // The new view takes its Context from the binder's root ad view.
        Context context = nativeAdViewBinder.getNativeAdView().getContext();
        NativeAdView nativeAdView = new NativeAdView(context);

        nativeAdView.setBodyView(nativeAdViewBinder.getBodyView());
        nativeAdView.setCallToActionView(nativeAdViewBinder.getCallToActionView());
        // The binder's title view fills the AdMob headline slot. Below, its rating view fills the
        // star rating slot.
        nativeAdView.setHeadlineView(nativeAdViewBinder.getTitleView());
        nativeAdView.setIconView(nativeAdViewBinder.getIconView());
        nativeAdView.setPriceView(nativeAdViewBinder.getPriceView());
        nativeAdView.setStarRatingView(nativeAdViewBinder.getRatingView());

        setDomainView(nativeAdView, nativeAdViewBinder.getDomainView());
        return nativeAdView;
    }

    /**
     * The one domain view goes to the store slot when the ad reports a non-null store, and to the
     * advertiser slot otherwise. A null domainView is passed through unchanged.
     */
    private void setDomainView(@NotNull NativeAdView nativeAdView, @Nullable View domainView) {
        if (nativeAd.getStore() != null) {
            nativeAdView.setStoreView(domainView);
        } else {
            nativeAdView.setAdvertiserView(domainView);
        }
    }

    private void wrapAdMobMediaViewWithYandexMediaView(Context context,
                                                       @NotNull NativeAdViewBinder nativeAdViewBinder,
                                                       @NotNull NativeAdView nativeAdView) {
        MediaView yandexMediaView = nativeAdViewBinder.getMediaView();

        // Without a binder media view, no AdMob MediaView is created and the NativeAdView gets no
        // media view.
        if (yandexMediaView != null) {
            com.google.android.gms.ads.nativead.MediaView adMobMediaView =
                    new com.google.android.gms.ads.nativead.MediaView(context);

            mediaViewWrapper.wrapAdMobMediaView(nativeAd, adMobMediaView, yandexMediaView);

            nativeAdView.setMediaView(adMobMediaView);
        }
    }

    /**
     * Unwrapping is skipped when the binder has no media view, which mirrors the check made while
     * wrapping.
     */
    private void unwrapAdMobMediaViewFromYandexMediaView(@NotNull NativeAdViewBinder nativeAdViewBinder) {
        MediaView originalMediaView = nativeAdViewBinder.getMediaView();
        if (originalMediaView != null) {
            mediaViewWrapper.unwrapAdMobMediaView(originalMediaView);
        }
    }
}
