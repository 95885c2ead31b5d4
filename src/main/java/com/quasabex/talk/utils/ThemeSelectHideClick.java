package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Forwards the clicked view unchanged and holds the fragment until unbind clears it.
 */
final class ThemeSelectHideClick extends b {
  final SettingsFragment fragment;

  ThemeSelectHideClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
