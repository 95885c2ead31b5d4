/*
 * Debounced click listener that the generated view binding attaches to the rules dialog's close
 * button; it forwards the tap to RulesDialog.onClick.
 */
package com.quasabex.talk.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RulesDialogConfirmClickListener extends DebouncingOnClickListener {
  final SearchUtils.RulesDialog dialog;

  RulesDialogConfirmClickListener(SearchUtils.RulesDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void doClick(View view) {
    dialog.onClick(view);
  }
}
