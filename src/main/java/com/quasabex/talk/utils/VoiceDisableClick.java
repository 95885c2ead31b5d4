/*
 * Debounced click listener on the llVoiceDisable row, separate from cbVoiceDisable's own listener,
 * forwarding the clicked view to SettingsFragment.onViewClicked.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class VoiceDisableClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  VoiceDisableClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
