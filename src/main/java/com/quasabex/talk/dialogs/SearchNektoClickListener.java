package com.quasabex.talk.dialogs;

import android.view.View;

import i.b;

/**
 * Calls onClickSearchNekto(); the view argument is not passed on.
 */
final class SearchNektoClickListener extends b {
  final CompletedChatDialog dialog;

  SearchNektoClickListener(CompletedChatDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void a(View view) {
    dialog.onClickSearchNekto();
  }
}
