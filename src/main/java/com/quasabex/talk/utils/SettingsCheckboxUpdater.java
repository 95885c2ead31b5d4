package com.quasabex.talk.utils;

import com.quasabex.talk.main.MainActivity;

/**
 * A {@link Runnable} that refreshes the checkbox states on the Settings screen from the stored preferences.
 */
public final class SettingsCheckboxUpdater implements Runnable {
    public final SettingsFragment fragment;

    public SettingsCheckboxUpdater(final SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        final SettingsFragment f = fragment;
        // Does nothing unless the fragment is attached and is the one MainActivity currently
        // shows. The cast assumes the host is MainActivity.
        if (f.getActivity() != null && ((MainActivity) f.getActivity()).getCurrentFragment() instanceof SettingsFragment) {
            // Only cb1 is null-checked, so the other checkboxes are assumed to be bound whenever
            // cb1 is.
            if (f.cb1 != null) {
                f.cbSendByEnter.setChecked(AppPreferences.getInstance().getBoolean(AppPreferences.SEND_BY_ENTER, true));
                f.cbPushNotice.setChecked(AppPreferences.getInstance().getBoolean(AppPreferences.PUSH_NOTICE, true));
                // The voice box shows the inverse of its stored flag. By default the voice box and
                // the theme box are unchecked.
                f.cbVoiceDisable.setChecked(!AppPreferences.getInstance().getBoolean(AppPreferences.KEY_VOICE_ENABLED, true));
                f.cbThemeSelectHide.setChecked(AppPreferences.getInstance().getBoolean(AppPreferences.KEY_THEME_SELECT_HIDDEN, false));
                f.cb1.setChecked(AppPreferences.getInstance().getBoolean(AppPreferences.CB1_ENABLED, true));
                f.cb2.setChecked(AppPreferences.getInstance().getBoolean(AppPreferences.CB2_ENABLED, true));
                f.cb3.setChecked(AppPreferences.getInstance().getBoolean(AppPreferences.CB3_ENABLED, true));
                f.cb4.setChecked(AppPreferences.getInstance().getBoolean(AppPreferences.CB4_ENABLED, true));
                f.cb5.setChecked(AppPreferences.getInstance().getBoolean(AppPreferences.CB5_ENABLED, false));
            }
        }
    }
}
