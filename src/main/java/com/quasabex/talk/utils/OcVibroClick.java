/*
 * Debounced click listener on the llOCVibro row; the clicked view goes unchanged to
 * SettingsFragment.onViewClicked, which receives every row's clicks.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class OcVibroClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  OcVibroClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
