/*
 * Waits for the request coordinator to report readiness and then sends one MoPub native ad request
 * through the adapter. It records the request params in the adapter's tracker and calls
 * makeRequest on the adapter's MoPubNative with the parameters captured at construction.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import androidx.annotation.NonNull;

import com.mopub.nativeads.RequestParameters;
import com.yandex.mobile.ads.mediation.base.AdRequestParams;
import com.yandex.mobile.ads.mediation.base.RequestCoordinator;

final class NativeRequestCallback implements RequestCoordinator.RequestCallback {
    @NonNull
    final MoPubNativeAdapter adapter;
    @NonNull
    final AdRequestParams requestParams;
    @NonNull
    final RequestParameters requestParameters;

    NativeRequestCallback(
            @NonNull MoPubNativeAdapter moPubNativeAdapter,
            @NonNull AdRequestParams adRequestParams,
            @NonNull RequestParameters requestParameters) {
        adapter = moPubNativeAdapter;
        requestParams = adRequestParams;
        this.requestParameters = requestParameters;
    }

    @Override
    public void onReady() {
        // Tracking runs first, so the params are recorded even if makeRequest throws. A null
        // moPubNative on the next line throws NullPointerException.
        adapter.paramsTracker.track(requestParams);
        adapter.moPubNative.makeRequest(requestParameters);
    }
}
