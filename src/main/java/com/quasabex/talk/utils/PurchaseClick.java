/*
 * Debounced click listener on the tv_btn_2 view, which has no fragment field; clicks reach
 * SettingsFragment.onViewClicked with that view.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PurchaseClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  PurchaseClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
