package com.quasabex.talk.dialogs;

import android.view.View;

import i.b;

/**
 * Passes the clicked view so onReasonClick can read its tag.
 */
final class PremiumReasonClickListener extends b {
  final PremiumSubscriptionDialog dialog;

  PremiumReasonClickListener(PremiumSubscriptionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void a(View view) {
    dialog.onReasonClick(view);
  }
}
