/*
 * Reacts to interstitial ad events for the chat fragment and keeps the ad counters in
 * AppPreferences. Clicked, dismissed and shown events each reset the fragment's ad state and
 * refresh its ad slot. A dismissal increments the show counter. A show stores the current time
 * and, while a prompt is pending, rewrites the counter from the remote interval.
 */
package com.quasabex.talk.chat.anon;

import ads.InterstitialListener;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.StringResources;

final class AdListener extends InterstitialListener {
    final ChatFragment fragment;

    AdListener(ChatFragment chatFragment) {
        super(5);
        this.fragment = chatFragment;
    }

    @Override
    public final void onAdClicked() {
        ChatFragment.resetAdState(this.fragment);
        ChatFragment.refreshAdSlot(this.fragment);
    }

    @Override
    public final void onAdDismissed() {
        ChatFragment.resetAdState(this.fragment);
        ChatFragment.refreshAdSlot(this.fragment);
        AppPreferences preferences = AppPreferences.getInstance();
        String key = AppPreferences.AD_SHOW_COUNTER;
        // An absent counter reads as 1, so the first dismissal stores 2.
        int count = preferences.getInt(key, 1);
        // putInt takes the value first and the key second.
        AppPreferences.getInstance().putInt(count + 1, key);
    }

    @Override
    public final void onAdShown() {
        ChatFragment.resetAdState(this.fragment);
        ChatFragment.refreshAdSlot(this.fragment);
        AppPreferences.getInstance().putLong(AppPreferences.LAST_AD_SHOWN_TIME, System.currentTimeMillis());
        ChatFragment chatFragment = this.fragment;
        if (chatFragment.promptPending) {
            int interval = (int) FirebaseRemoteConfig.getInstance().getLong(StringResources.AD_SHOW_INTERVAL);
            // Example: with an interval of 3 and a stored count of 4, the new count is (4 % 3) * 3
            // + 1 = 4.
            int count = ((AppPreferences.getInstance().getInt(AppPreferences.AD_SHOW_COUNTER, 1) % interval) * interval) + 1;
            AppPreferences preferences = AppPreferences.getInstance();
            String key = AppPreferences.AD_SHOW_COUNTER;
            preferences.putInt(count, key);
        }
    }
}
