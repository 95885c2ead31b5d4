/*
 * Debounced click listener on the llNMSGSound row that forwards the clicked view to
 * SettingsFragment.onViewClicked, keeping the fragment until unbind detaches it.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NmsgSoundClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  NmsgSoundClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
