/*
 * Renders a Mintegral campaign into a binder's views and cleans up afterwards. render creates an
 * MBMediaView tied to the campaign and listener. When the binder has a media view, it wraps that
 * MBMediaView and an MBAdChoice view into it. It then registers the root view and the clickable
 * views with MBCommonNativeAd. clean unregisters with the same campaign and a freshly built
 * clickable list, then unwraps the ad choice view and the media view.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.OnMBMediaViewListener;
import com.mbridge.msdk.widget.MBAdChoice;
import com.yandex.mobile.ads.mediation.nativeads.common.MBCommonNativeAd;
import com.yandex.mobile.ads.mediation.nativeads.wrapper.MintegralAdChoiceViewWrapper;
import com.yandex.mobile.ads.mediation.nativeads.wrapper.MintegralMediaViewWrapper;

import org.jetbrains.annotations.NotNull;

public final class MintegralNativeAdRenderer {

    @NotNull
    private final MBCommonNativeAd mbCommonNativeAd;

    @NotNull
    private final Campaign campaign;

    @NotNull
    private final OnMBMediaViewListener listener;

    @NotNull
    private final MintegralMediaViewWrapper mintegralMediaViewWrapper;

    @NotNull
    private final MintegralAdChoiceViewWrapper mintegralAdChoiceViewWrapper;

    @NotNull
    private final MintegralClickableViewsProvider clickableViewsProvider;

    /**
     * @param mbCommonNativeAd Object for advertisement view registration.
     * @param campaign The source of the data for advertisement.
     * @param listener Listener of MBridge media view.
     */
    public MintegralNativeAdRenderer(@NotNull MBCommonNativeAd mbCommonNativeAd,
                              @NotNull Campaign campaign,
                              @NotNull OnMBMediaViewListener listener) {
        // Supplies default wrappers and a default clickable views provider, so callers only pass
        // the ad, the campaign and the listener.
        this(mbCommonNativeAd, campaign, listener, new MintegralMediaViewWrapper(),
                new MintegralAdChoiceViewWrapper(), new MintegralClickableViewsProvider());
    }

    /**
     * Takes every collaborator explicitly, so the wrappers and the provider can be substituted.
     */
    public MintegralNativeAdRenderer(@NotNull MBCommonNativeAd mbCommonNativeAd,
                              @NotNull Campaign campaign,
                              @NotNull OnMBMediaViewListener listener,
                              @NotNull MintegralMediaViewWrapper mintegralMediaViewWrapper,
                              @NotNull MintegralAdChoiceViewWrapper mintegralAdChoiceViewWrapper,
                              @NotNull MintegralClickableViewsProvider clickableViewsProvider) {
        this.mbCommonNativeAd = mbCommonNativeAd;
        this.campaign = campaign;
        this.listener = listener;
        this.mintegralMediaViewWrapper = mintegralMediaViewWrapper;
        this.mintegralAdChoiceViewWrapper = mintegralAdChoiceViewWrapper;
        this.clickableViewsProvider = clickableViewsProvider;
    }

    public final void render(@NotNull NativeAdViewBinder viewBinder) {
        View originalView = viewBinder.getNativeAdView();

        // The MBMediaView is created and bound to the campaign on every render, even when the
        // binder has no media view to wrap it into.
        MBMediaView mbMediaView = new MBMediaView(originalView.getContext());
        mbMediaView.setOnMediaViewListener(listener);
        mbMediaView.setNativeAd(campaign);

        MediaView yandexMediaView = viewBinder.getMediaView();
        // The ad choice view is only created inside this branch, because it is wrapped into the
        // binder's media view and has nowhere else to go.
        if (yandexMediaView != null) {
            mintegralMediaViewWrapper.wrapMintegralMediaView(mbMediaView, yandexMediaView);

            MBAdChoice mbAdChoice = new MBAdChoice(viewBinder.getNativeAdView().getContext());
            mbAdChoice.setCampaign(campaign);
            mintegralAdChoiceViewWrapper.wrapMintegralAdChoiceView(yandexMediaView, mbAdChoice);
        }

        // Registration runs after wrapping, and the clickable list is built anew from the binder
        // on each call.
        mbCommonNativeAd.registerView(originalView,
                clickableViewsProvider.getClickableViews(viewBinder),
                campaign);
    }

    public final void clean(@NotNull NativeAdViewBinder viewBinder) {
        // Unregistration rebuilds the clickable list from the binder, so it matches what render
        // registered only if the binder returns the same views.
        mbCommonNativeAd.unregisterView(viewBinder.getNativeAdView(),
                clickableViewsProvider.getClickableViews(viewBinder),
                campaign);

        MediaView yandexMediaView = viewBinder.getMediaView();
        if (yandexMediaView != null) {
            // The ad choice view is unwrapped before the media view, the reverse of the order
            // render wrapped them in.
            mintegralAdChoiceViewWrapper.unwrapMintegralAdChoiceView(yandexMediaView);
            mintegralMediaViewWrapper.unwrapMintegralMediaView(yandexMediaView);
        }
    }
}
