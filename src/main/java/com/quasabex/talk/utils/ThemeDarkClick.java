package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Handles clicks on llThemeDark; cbDark check changes go through DarkRadioChangeListener.
 */
final class ThemeDarkClick extends b {
  final SettingsFragment fragment;

  ThemeDarkClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
