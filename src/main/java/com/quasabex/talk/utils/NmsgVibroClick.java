package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Forwards llNMSGVibro clicks; what happens next is decided in onViewClicked.
 */
final class NmsgVibroClick extends b {
  final SettingsFragment fragment;

  NmsgVibroClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
