/*
 * Debounced click listener on the llThemeSelectHide row; the clicked view is handed to
 * SettingsFragment.onViewClicked, the shared click handler.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ThemeSelectHideClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  ThemeSelectHideClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
