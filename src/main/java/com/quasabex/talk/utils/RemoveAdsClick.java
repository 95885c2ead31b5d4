package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Bound to tvRemoveAds, whose id also appears in mRemoveAdViews.
 */
final class RemoveAdsClick extends b {
  final SettingsFragment fragment;

  RemoveAdsClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
