package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Forwards llOCVibro clicks and keeps no state beyond the fragment reference.
 */
final class OcVibroClick extends b {
  final SettingsFragment fragment;

  OcVibroClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
