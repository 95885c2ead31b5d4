/*
 * Passes clicks on the help item to the fragment's shared onViewClicked handler, along with the
 * clicked view.
 */
package com.quasabex.talk.menu;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class HelpClickListener extends DebouncingOnClickListener {
  final MenuFragment fragment;

  HelpClickListener(MenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    // Makes the same call as the other menu listeners. The clicked view identifies which item was
    // used.
    fragment.onViewClicked(view);
  }
}
