package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Like PurchaseClick, its view reaches the fragment only through the source argument.
 */
final class RestoreClick extends b {
  final SettingsFragment fragment;

  RestoreClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
