/*
 * Debounced click listener on the llSendByEnter row; the clicked view is passed unchanged to
 * SettingsFragment.onViewClicked, the shared click handler.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SendByEnterClick extends DebouncingOnClickListener {
  final SettingsFragment fragment;

  SendByEnterClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(final View source) {
    fragment.onViewClicked(source);
  }
}
