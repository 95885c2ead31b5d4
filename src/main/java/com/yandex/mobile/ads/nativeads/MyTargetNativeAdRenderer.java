/*
 * Renders a myTarget native ad by optionally wrapping a myTarget MediaAdView into the binder's
 * MediaView and then registering the root ad view with the ad. clean unregisters the ad first and
 * then unwraps the media view.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.factories.NativeViewsFactory;
import com.my.target.nativeads.views.MediaAdView;
import com.yandex.mobile.ads.mediation.nativeads.MyTargetMediaViewWrapper;

import org.jetbrains.annotations.NotNull;

public final class MyTargetNativeAdRenderer {

    @NotNull
    private final NativeAd nativeAd;

    @NotNull
    private final MyTargetMediaViewWrapper myTargetMediaViewWrapper;

    public MyTargetNativeAdRenderer(@NotNull NativeAd nativeAd) {
        this.nativeAd = nativeAd;

        myTargetMediaViewWrapper = new MyTargetMediaViewWrapper();
    }

    public final void render(@NotNull NativeAdViewBinder viewBinder) {
        View originalView = viewBinder.getNativeAdView();
        wrapMyTargetMediaAdViewWithYandexMediaView(viewBinder, originalView);
        // Registration follows the wrapping, so the myTarget media view is already inside the
        // layout when the root view is registered.
        nativeAd.registerView(originalView);
    }

    public final void clean(@NotNull NativeAdViewBinder viewBinder) {
        // unregisterView takes no view argument, so it acts on whatever view the ad last
        // registered.
        nativeAd.unregisterView();
        unwrapMyTargetMediaAdViewWithYandexMediaView(viewBinder);
    }

    private void wrapMyTargetMediaAdViewWithYandexMediaView(@NotNull NativeAdViewBinder nativeAdViewBinder,
                                                            @NotNull View originalView) {
        MediaView yandexMediaView = nativeAdViewBinder.getMediaView();
        if (yandexMediaView != null) {
            // The media view comes from the myTarget views factory using the root view's Context.
            // It is only created when the binder offers a media view to hold it.
            MediaAdView myTargetMediaAdView = NativeViewsFactory.getMediaAdView(originalView.getContext());
            myTargetMediaViewWrapper.wrapMyTargetMediaView(myTargetMediaAdView, yandexMediaView);
        }
    }

    private void unwrapMyTargetMediaAdViewWithYandexMediaView(@NotNull NativeAdViewBinder nativeAdViewBinder) {
        MediaView originalYandexMediaView = nativeAdViewBinder.getMediaView();

        if (originalYandexMediaView != null) {
            myTargetMediaViewWrapper.unwrapMyTargetView(originalYandexMediaView);
        }
    }
}
