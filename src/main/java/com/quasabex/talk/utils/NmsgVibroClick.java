/*
 * Debounced click listener on the llNMSGVibro row; each click it lets through calls
 * SettingsFragment.onViewClicked with the clicked view.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NmsgVibroClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  NmsgVibroClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
