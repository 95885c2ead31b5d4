/*
 * Passes clicks on the standalone clickable view to the fragment's shared onViewClicked handler.
 */
package com.quasabex.talk.menu;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ViewClickListener extends DebouncingOnClickListener {
  final MenuFragment fragment;

  ViewClickListener(MenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    // This view has no fragment field, so the view argument is how the fragment can recognize it.
    fragment.onViewClicked(view);
  }
}
