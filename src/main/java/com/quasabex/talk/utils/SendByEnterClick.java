package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Attached to llSendByEnter only; cbSendByEnter itself has no listener.
 */
final class SendByEnterClick extends b {
  final SettingsFragment fragment;

  SendByEnterClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
