package com.quasabex.talk.dialogs;

import android.view.View;

import i.b;

/**
 * Calls the dialog's no-argument onClick() and does not pass the view on.
 */
final class SearchCloseClickListener extends b {
  final CompletedChatDialog dialog;

  SearchCloseClickListener(CompletedChatDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void a(View view) {
    dialog.onClick();
  }
}
