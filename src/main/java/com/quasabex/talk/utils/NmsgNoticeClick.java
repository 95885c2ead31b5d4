/*
 * Debounced click listener on the llNMSGNotice row; it hands the clicked view unchanged to
 * SettingsFragment.onViewClicked, the method most binding listeners share.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NmsgNoticeClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  NmsgNoticeClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
