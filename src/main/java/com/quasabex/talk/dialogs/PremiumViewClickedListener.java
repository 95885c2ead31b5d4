package com.quasabex.talk.dialogs;

import android.view.View;

import i.b;

/**
 * The close click dismisses through onViewClicked; the view is not passed on.
 */
final class PremiumViewClickedListener extends b {
  final PremiumSubscriptionDialog dialog;

  PremiumViewClickedListener(PremiumSubscriptionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void a(View view) {
    dialog.onViewClicked();
  }
}
