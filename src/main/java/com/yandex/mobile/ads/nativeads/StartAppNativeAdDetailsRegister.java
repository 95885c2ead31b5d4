/*
 * Registers and unregisters StartApp ad details against a binder's views. register passes the root
 * view, the non-null clickable views and a display listener to the StartApp details. unregister
 * detaches the details and then clears the click listener on each clickable view. The nested
 * listener gives callers a do-nothing listener.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdDisplayListener;
import com.startapp.sdk.ads.nativead.NativeAdInterface;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class StartAppNativeAdDetailsRegister {

    @NotNull
    private final NativeAdDisplayListener nativeAdDisplayListener;

    @NotNull
    private final StartAppClickableViewsProvider clickableViewsProvider;

    public StartAppNativeAdDetailsRegister(@NotNull NativeAdDisplayListener nativeAdDisplayListener) {
        this.nativeAdDisplayListener = nativeAdDisplayListener;
        clickableViewsProvider = new StartAppClickableViewsProvider();
    }

    public final void register(@NotNull NativeAdViewBinder viewBinder, @NotNull NativeAdDetails nativeAdDetails) {
        nativeAdDetails.registerViewForInteraction(
                viewBinder.getNativeAdView(),
                clickableViewsProvider.getClickableViews(viewBinder),
                nativeAdDisplayListener);
    }

    public final void unregister(@NotNull NativeAdViewBinder viewBinder, @NotNull NativeAdDetails nativeAdDetails) {

        nativeAdDetails.unregisterView();
        // The clickable list is rebuilt from the binder here rather than stored from register.
        // Views the binder no longer returns keep their listeners.
        unregisterClickableViews(clickableViewsProvider.getClickableViews(viewBinder));

    }

    private void unregisterClickableViews(@NotNull List<? extends View> views) {
        for (View view : views) {
            // No null check is needed here, because the provider has already filtered nulls out of
            // the list.
            view.setOnClickListener(null);
        }
    }

    /**
     * Every callback is empty, for callers that must pass a NativeAdDisplayListener but do not
     * react to display events.
     */
    public static final class EmptyNativeAdDisplayListener implements NativeAdDisplayListener {

        @Override
        public void adHidden(NativeAdInterface nativeAdInterface) {
            // do nothing
        }

        @Override
        public void adClicked(NativeAdInterface nativeAdInterface) {
            // do nothing
        }

        @Override
        public void adDisplayed(NativeAdInterface nativeAdInterface) {
            // do nothing
        }

        @Override
        public void adNotDisplayed(NativeAdInterface nativeAdInterface) {
            // do nothing
        }
    }
}
