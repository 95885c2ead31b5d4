package com.quasabex.talk.dialogs;

import android.view.View;

import i.b;

/**
 * Passes the clicked view to the dialog's shared onClick(View) handler.
 */
final class CloseConfirmClickListener extends b {
  final CompletedChatDialog dialog;

  CloseConfirmClickListener(CompletedChatDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void a(View view) {
    dialog.onClick(view);
  }
}
