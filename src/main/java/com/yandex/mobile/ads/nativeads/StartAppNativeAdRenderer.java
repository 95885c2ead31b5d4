/*
 * Renders StartApp native ad details into a binder's views. When both a media view and a provider
 * bitmap exist, it wraps the bitmap into the media view, then registers the views through the
 * details register. clean unwraps the media view whenever one exists and then unregisters.
 */
package com.yandex.mobile.ads.nativeads;

import android.graphics.Bitmap;

import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdDisplayListener;
import com.yandex.mobile.ads.mediation.nativeads.StartAppImageProvider;
import com.yandex.mobile.ads.mediation.nativeads.StartAppMediaViewWrapper;

import org.jetbrains.annotations.NotNull;

public final class StartAppNativeAdRenderer {

    @NotNull
    private final StartAppMediaViewWrapper startAppMediaViewWrapper;

    @NotNull
    private final StartAppNativeAdDetailsRegister startAppNativeAdDetailsRegister;

    public StartAppNativeAdRenderer(@NotNull NativeAdDisplayListener nativeAdDisplayListener) {
        startAppMediaViewWrapper = new StartAppMediaViewWrapper();
        startAppNativeAdDetailsRegister = new StartAppNativeAdDetailsRegister(nativeAdDisplayListener);
    }

    public final void render(@NotNull NativeAdViewBinder viewBinder,
                @NotNull NativeAdDetails nativeAdDetails,
                @NotNull StartAppImageProvider startAppImageProvider) {

        MediaView mediaView = viewBinder.getMediaView();
        // The bitmap is requested even when the binder has no media view to show it.
        Bitmap imageBitmap = startAppImageProvider.getImageBitmap();
        // The media view is left untouched if either the media view or the bitmap is null, but
        // registration still runs below.
        if (mediaView != null && imageBitmap != null) {
            startAppMediaViewWrapper.wrapStartAppImageIntoMediaView(mediaView, imageBitmap);
        }

        startAppNativeAdDetailsRegister.register(viewBinder, nativeAdDetails);

    }

    public final void clean(@NotNull NativeAdViewBinder viewBinder,
               @NotNull NativeAdDetails nativeAdDetails) {

        MediaView mediaView = viewBinder.getMediaView();
        // Unwrapping happens for any media view, even one that render left unwrapped because the
        // bitmap was null.
        if (mediaView != null) {
            startAppMediaViewWrapper.unwrapStartAppImageFromMediaView(mediaView);
        }

        // Unregistration comes after unwrapping, the reverse of render's wrap-then-register order.
        startAppNativeAdDetailsRegister.unregister(viewBinder, nativeAdDetails);

    }

}
