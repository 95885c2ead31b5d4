/*
 * Debounced click listener that SettingsFragment_ViewBinding puts on aboutVoiceDisable; it
 * forwards each click the debouncer lets through, with its view, to
 * SettingsFragment.onViewClicked.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AboutVoiceDisableClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  AboutVoiceDisableClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
