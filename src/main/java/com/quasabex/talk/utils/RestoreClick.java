/*
 * Debounced click listener on the tv_btn_1 view, which has no fragment field; clicks reach
 * SettingsFragment.onViewClicked with that view.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RestoreClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  RestoreClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
