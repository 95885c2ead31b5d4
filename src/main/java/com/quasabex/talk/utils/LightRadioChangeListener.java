/*
 * Check-change listener on the cbLight radio button, not debounced, that passes the button and its
 * new checked state to SettingsFragment.onRadioButtonCheckChanged.
 */
package com.quasabex.talk.utils;

import android.widget.CompoundButton;

final class LightRadioChangeListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsFragment fragment;

  LightRadioChangeListener(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void onCheckedChanged(final CompoundButton source, final boolean state) {
    fragment.onRadioButtonCheckChanged(source, state);
  }
}
