/*
 * Handles a rating result from RateView. It reads the feedback mode from remote config. When the
 * mode is 2 and the rating is positive, it shows a feedback toast and waits longer. It then posts
 * ChatFragment.onRateResult with the rating and the mode on the input field's handler.
 */
package com.quasabex.talk.chat.anon;


import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.talk.R;
import com.quasabex.talk.ui.RateView;
import com.quasabex.talk.utils.StringResources;

import dialog.DialogUtils;

public final class RateListener implements RateView.RatingCallback {
    public final ChatFragment fragment;

    public RateListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override // com.quasabex.talk.ui.RateView.RatingCallback
    public final void onRated(boolean positive) {
        ChatFragment chatFragment = this.fragment;
        Long mode = FirebaseRemoteConfig.getInstance().getLong(StringResources.RATE_FEEDBACK_MODE);
        // The toast and the longer delay occur only when mode equals 2 and the rating is positive.
        boolean showFeedback = mode.longValue() == 2 && positive;
        if (showFeedback) {
            DialogUtils.showToastRes(R.string.used_feedback);
        }
        // The delay is 1500 ms after the toast, which gives it time to show, and 500 ms otherwise.
        chatFragment.editText.postDelayed(() -> ChatFragment.onRateResult(chatFragment, positive, mode), showFeedback ? 1500L : 500L);
    }
}
