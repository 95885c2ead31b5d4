/*
 * Debounced click listener on the cbVoiceDisable check box; each click it lets through reaches
 * SettingsFragment.onViewClicked along with the clicked view.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CheckVoiceDisableClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  CheckVoiceDisableClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
