/*
 * Collects the binder's asset views and the root ad view as clickable views for StartApp, dropping
 * any the binder does not supply.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class StartAppClickableViewsProvider {

    @NotNull
    public final List<View> getClickableViews(@NotNull NativeAdViewBinder viewBinder) {
        List<View> views = new ArrayList<>();
        views.add(viewBinder.getBodyView());
        views.add(viewBinder.getCallToActionView());
        views.add(viewBinder.getDomainView());
        views.add(viewBinder.getIconView());
        views.add(viewBinder.getMediaView());
        views.add(viewBinder.getReviewCountView());
        views.add(viewBinder.getTitleView());
        views.add(viewBinder.getNativeAdView());
        // filterNotNull removes absent views, so the result holds between zero and eight non-null
        // views. For example, a binder without icon and review count views yields six.
        return CollectionsKt.toList(CollectionsKt.filterNotNull(views));
    }
}
