package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Forwards llNMSGNotice clicks and keeps the fragment reference until unbind.
 */
final class NmsgNoticeClick extends b {
  final SettingsFragment fragment;

  NmsgNoticeClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
