package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Forwards llNMSGSound clicks to onViewClicked, passing the view through unchanged.
 */
final class NmsgSoundClick extends b {
  final SettingsFragment fragment;

  NmsgSoundClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
