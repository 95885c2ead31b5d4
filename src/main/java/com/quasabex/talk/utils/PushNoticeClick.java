/*
 * Debounced click listener on the llPushNotice row that forwards the clicked view to
 * SettingsFragment.onViewClicked, holding the fragment until unbind.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PushNoticeClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  PushNoticeClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
