/*
 * Adapter that plugs MoPub native ads into the mediation layer and reports its adapter info. It
 * holds the MoPub native loader and a request tracker, which NativeRequestCallback reads directly
 * to record and send a request.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.nativeads.MoPubNative;
import com.yandex.mobile.ads.mediation.base.AdRequestLoader;
import com.yandex.mobile.ads.mediation.base.AdapterInfoProvider;
import com.yandex.mobile.ads.mediation.base.MediatedAdapterInfo;
import com.yandex.mobile.ads.mediation.base.RequestCoordinator;
import com.yandex.mobile.ads.mediation.base.RequestTracker;

import java.util.Map;

public class MoPubNativeAdapter extends MediatedNativeAdapter {

    /**
     * Nothing in this class assigns it. NativeRequestCallback.onReady dereferences it, so it must
     * be set before that callback fires.
     */
    @Nullable
    MoPubNative moPubNative;
    /**
     * Package-visible so NativeRequestCallback can record the request params just before a native
     * request is sent.
     */
    @NonNull
    final RequestTracker paramsTracker = new RequestTracker();
    @NonNull
    private final AdRequestLoader requestLoader = new AdRequestLoader();
    @NonNull
    private final RequestCoordinator requestCoordinator = new RequestCoordinator();
    @NonNull
    private final AdapterInfoProvider adapterInfoProvider = new AdapterInfoProvider();

    MoPubNativeAdapter() {
    }

    @NonNull
    @Override
    protected MediatedAdapterInfo getAdapterInfo() {
        // Built by the static factory rather than through the adapterInfoProvider field.
        return AdapterInfoProvider.createAdapterInfo();
    }

    @Override
    void loadAd(@NonNull Context context, @NonNull MediatedNativeAdapterListener listener,
                @NonNull Map<String, Object> credentials, @Nullable Map<String, String> extras) {
    }
}
