/*
 * Collects the binder's asset views and the root ad view as the clickable views for Mintegral
 * registration and unregistration.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class MintegralClickableViewsProvider {

    @NotNull
    public final List<View> getClickableViews(@NotNull NativeAdViewBinder viewBinder) {
        // listOf keeps null entries, so the list always has eight elements. Views the binder lacks
        // appear as null instead of being dropped.
        return CollectionsKt.listOf(viewBinder.getBodyView(),
                                    viewBinder.getCallToActionView(),
                                    viewBinder.getDomainView(),
                                    viewBinder.getIconView(),
                                    viewBinder.getMediaView(),
                                    viewBinder.getReviewCountView(),
                                    viewBinder.getTitleView(),
                                    viewBinder.getNativeAdView());
    }
}
