/*
 * Debounced click listener on the llThemeLight row that forwards the clicked view unchanged to
 * SettingsFragment.onViewClicked, holding the fragment until unbind.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ThemeLightClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  ThemeLightClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
