/*
 * Debounced click listener on the llThemeDark row; each click it lets through passes the clicked
 * view to SettingsFragment.onViewClicked.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ThemeDarkClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  ThemeDarkClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
