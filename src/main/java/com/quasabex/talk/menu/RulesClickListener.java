/*
 * Passes clicks on the rules item to the fragment's shared onViewClicked handler, along with the
 * clicked view.
 */
package com.quasabex.talk.menu;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RulesClickListener extends DebouncingOnClickListener {
  final MenuFragment fragment;

  RulesClickListener(MenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    // The same handler serves every menu item, and the view argument tells them apart.
    fragment.onViewClicked(view);
  }
}
