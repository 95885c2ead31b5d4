/*
 * Debounced listener for the premium_subscription_reason button; it passes the tapped view on, so
 * the dialog can read its tag.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PremiumReasonClickListener extends DebouncingOnClickListener {
  final PremiumSubscriptionDialog dialog;

  PremiumReasonClickListener(PremiumSubscriptionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void doClick(View view) {
    dialog.onReasonClick(view);
  }
}
