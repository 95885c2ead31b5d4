package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Its view has no fragment field, so onViewClicked sees it only as source.
 */
final class PurchaseClick extends b {
  final SettingsFragment fragment;

  PurchaseClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
