/*
 * Loads and shows MoPub rewarded videos for the mediation layer. loadRewardedAd checks the ad unit
 * id and context, stores the id and asks RewardedLoader to initialize. On success the inner
 * callback tracks the params, registers a global RewardedVideoListener and starts the MoPub load
 * for the stored id. The adUnitId field ties loading to isLoaded and showRewardedAd, which do
 * nothing until a valid request has set it. onInvalidate removes the global listener again.
 */
package com.yandex.mobile.ads.mediation.rewarded;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.MediationSettings;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.yandex.mobile.ads.mediation.base.AdRequestParams;
import com.yandex.mobile.ads.mediation.base.AdapterInfoProvider;
import com.yandex.mobile.ads.mediation.base.MediatedAdapterInfo;
import com.yandex.mobile.ads.mediation.base.RequestParamsBuilder;
import com.yandex.mobile.ads.mediation.base.RequestTracker;

import java.util.Map;

public class MoPubRewardedAdapter extends MediatedRewardedAdapter {

    private final ErrorNotifier errorReporter = new ErrorNotifier();

    private final RequestTracker paramsTracker = new RequestTracker();

    private final RewardedLoader loader = new RewardedLoader();

    @NonNull
    private final AdapterInfoProvider adapterInfoProvider = new AdapterInfoProvider();

    /**
     * Set only after a request passes validation. The load callback reads this field when it
     * fires, so it always uses the most recently stored id.
     */
    @Nullable
    private String adUnitId;

    MoPubRewardedAdapter() {
    }

    @NonNull
    @Override
    protected MediatedAdapterInfo getAdapterInfo() {
        return AdapterInfoProvider.createAdapterInfo();
    }

    @Override
    void loadRewardedAd(@NonNull Context context, @NonNull MediatedRewardedAdapterListener listener,
                        @NonNull Map<String, Object> credentials, @Nullable Map<String, String> extras) {
        try {
            AdRequestParams requestParams = new AdRequestParams(credentials, extras);
            String adUnitId = requestParams.getAdUnitId();
            // TextUtils.isEmpty rejects both null and "". A non-Activity context is also rejected,
            // because onLoadSuccess casts the context to Activity.
            if (!TextUtils.isEmpty(adUnitId) && context instanceof Activity) {
                this.adUnitId = adUnitId;
                RewardedLoadCallback loadCallback = new RewardedLoadCallback(context, requestParams, listener);
                loader.initialize(context, this.adUnitId, loadCallback);
            } else {
                ErrorNotifier.notifyError("Invalid ad request parameters", listener);
            }
        } catch (Exception e) {
            // Any exception is reported to the listener with its message instead of propagating,
            // including one from building AdRequestParams or from initialization.
            ErrorNotifier.notifyError(e.getMessage(), listener);
        }
    }

    @Override
    void onInvalidate() {
        // The listener set in onLoadSuccess is process-wide, so it is cleared here to stop MoPub
        // from calling back into this adapter's listener.
        MoPubRewardedVideos.setRewardedVideoListener(null);
    }

    @Override
    public boolean isLoaded() {
        // The null check means MoPub is only queried once a valid request has stored an id.
        return adUnitId != null && MoPubRewardedVideos.hasRewardedVideo(adUnitId);
    }

    @Override
    void showRewardedAd() {
        if (adUnitId != null) {
            // With no stored id the call is silently ignored.
            MoPubRewardedVideos.showRewardedVideo(adUnitId);
        }
    }

    private final class RewardedLoadCallback implements RewardedLoader.LoadCallback {
        @NonNull
        final Context context;
        @NonNull
        final AdRequestParams params;
        @NonNull
        final MediatedRewardedAdapterListener listener;

        RewardedLoadCallback(@NonNull Context context, @NonNull AdRequestParams adRequestParams,
                             @NonNull MediatedRewardedAdapterListener listener) {
            this.context = context;
            params = adRequestParams;
            this.listener = listener;
        }

        @Override
        public void onLoadSuccess() {
            paramsTracker.track(params);
            // The cast holds because loadRewardedAd builds this callback only for an Activity
            // context. MoPub receives that Activity before the load starts.
            MoPubRewardedVideoManager.updateActivity((Activity) context);

            RewardedVideoListener rewardedVideoListener =
                    new RewardedVideoListener(errorReporter, listener);
            // Registered before loadRewardedVideo so load results reach it. It replaces any
            // listener set by an earlier load.
            MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);

            MoPubRewardedVideoManager.RequestParameters requestParameters = new RequestParamsBuilder(params).build();
            // An empty array gives MoPub no extra mediation settings.
            MediationSettings[] moPubMediationSettings = new MediationSettings[]{};
            MoPubRewardedVideos.loadRewardedVideo(adUnitId, requestParameters, moPubMediationSettings);
        }

        @Override
        public void onLoadFailed() {
            // The message is fixed, and no MoPub load is attempted after a failed initialization.
            ErrorNotifier.notifyError("Initialization failed", listener);
        }
    }
}
