/*
 * Receives the result of a native ad load for the chat fragment. Both success and failure push
 * TRUE into the fragment's visibilitySubject, so its subscribers continue whatever the outcome.
 * The loaded NativeAd is not kept here.
 */
package com.quasabex.talk.chat.anon;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;

final class NativeAdCallback implements NativeAdLoadListener {
    final ChatFragment fragment;

    NativeAdCallback(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override // com.yandex.mobile.ads.nativeads.NativeAdLoadListener
    public final void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
        this.fragment.visibilitySubject.onNext(Boolean.TRUE);
    }

    @Override // com.yandex.mobile.ads.nativeads.NativeAdLoadListener
    public final void onAdLoaded(@NonNull NativeAd nativeAd) {
        this.fragment.visibilitySubject.onNext(Boolean.TRUE);
    }
}
