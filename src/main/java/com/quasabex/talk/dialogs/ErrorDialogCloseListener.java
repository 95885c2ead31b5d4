package com.quasabex.talk.dialogs;

import android.view.View;

import i.b;

/**
 * Sends the close button click to onViewClicked, which dismisses the dialog.
 */
final class ErrorDialogCloseListener extends b {
  final ErrorDialog dialog;

  ErrorDialogCloseListener(ErrorDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void a(View view) {
    dialog.onViewClicked(view);
  }
}
