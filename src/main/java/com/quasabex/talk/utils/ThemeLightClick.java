package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Handles clicks on llThemeLight; cbLight check changes go through LightRadioChangeListener.
 */
final class ThemeLightClick extends b {
  final SettingsFragment fragment;

  ThemeLightClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
