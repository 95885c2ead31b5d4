/*
 * Debounced handler that ErrorDialog_ViewBinding attaches to the dialog_error_close button.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ErrorDialogCloseListener extends DebouncingOnClickListener {
  final ErrorDialog dialog;

  ErrorDialogCloseListener(ErrorDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void doClick(View view) {
    // Forwards the tap to onViewClicked, which dismisses the dialog.
    dialog.onViewClicked(view);
  }
}
