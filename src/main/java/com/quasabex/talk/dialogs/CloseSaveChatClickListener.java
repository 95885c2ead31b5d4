package com.quasabex.talk.dialogs;

import android.view.View;

import i.b;

/**
 * Passes the clicked view to the dialog's shared onClick(View) handler.
 */
final class CloseSaveChatClickListener extends b {
  final CompletedChatDialog dialog;

  CloseSaveChatClickListener(CompletedChatDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void a(View view) {
    dialog.onClick(view);
  }
}
