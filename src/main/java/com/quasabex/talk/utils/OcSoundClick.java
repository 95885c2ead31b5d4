/*
 * Debounced click listener on the llOCSound row that forwards the clicked view to
 * SettingsFragment.onViewClicked, the shared handler for settings clicks.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class OcSoundClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  OcSoundClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
