/*
 * Fills the rules dialog's header and body text when it is shown; showRulesDialog assigns title
 * and rulesText before calling show(), so both are set by the time this runs.
 */
package com.quasabex.talk.search;

import android.content.DialogInterface;

public final class RulesDialogShowListener implements DialogInterface.OnShowListener {
  public final SearchUtils.RulesDialog dialog;

  public RulesDialogShowListener(SearchUtils.RulesDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onShow(DialogInterface dialogInterface) {
    SearchUtils.RulesDialog rulesDialog = this.dialog;
    rulesDialog.tvHead.setText(rulesDialog.title);
    rulesDialog.tvText.setText(rulesDialog.rulesText);
  }
}
