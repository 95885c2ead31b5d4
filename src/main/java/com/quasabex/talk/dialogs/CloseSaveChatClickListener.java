/*
 * Debounced click handler for the close_save_chat view, which the binding also stores in the
 * dialog's mCloseSaveChat field.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CloseSaveChatClickListener extends DebouncingOnClickListener {
  final CompletedChatDialog dialog;

  CloseSaveChatClickListener(CompletedChatDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void doClick(View view) {
    // The same onClick(View) serves several buttons, told apart by the view.
    dialog.onClick(view);
  }
}
