/*
 * Debounced click listener on tv_btn_3, bound as tvRemoveAds; each click it lets through calls
 * SettingsFragment.onViewClicked with that view.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RemoveAdsClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  RemoveAdsClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
