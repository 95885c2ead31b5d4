package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Forwards llOCSound clicks unchanged to the fragment's shared handler.
 */
final class OcSoundClick extends b {
  final SettingsFragment fragment;

  OcSoundClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
