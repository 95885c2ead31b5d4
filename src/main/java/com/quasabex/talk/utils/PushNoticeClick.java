package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Attached to llPushNotice only; cbPushNotice itself gets no listener.
 */
final class PushNoticeClick extends b {
  final SettingsFragment fragment;

  PushNoticeClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
