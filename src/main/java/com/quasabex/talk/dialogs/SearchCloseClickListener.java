/*
 * Debounced listener for the dialog_search_close view. Unlike the other close handlers, it calls
 * the dialog's no-argument onClick.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchCloseClickListener extends DebouncingOnClickListener {
  final CompletedChatDialog dialog;

  SearchCloseClickListener(CompletedChatDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void doClick(View view) {
    dialog.onClick();
  }
}
