/*
 * Passes clicks on the conversation item to the fragment's shared onViewClicked handler, along
 * with the clicked view.
 */
package com.quasabex.talk.menu;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ConversationClickListener extends DebouncingOnClickListener {
  final MenuFragment fragment;

  ConversationClickListener(MenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    // Every menu listener calls this same method, so the view is the only thing that tells the
    // clicks apart.
    fragment.onViewClicked(view);
  }
}
