/*
 * Debounced listener for the dialog_search_nekto_button view that calls onClickSearchNekto on the
 * completed-chat dialog.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchNektoClickListener extends DebouncingOnClickListener {
  final CompletedChatDialog dialog;

  SearchNektoClickListener(CompletedChatDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void doClick(View view) {
    dialog.onClickSearchNekto();
  }
}
