/*
 * Debounced listener for btn_close_dialog that calls onViewClicked, which dismisses the premium
 * dialog.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PremiumViewClickedListener extends DebouncingOnClickListener {
  final PremiumSubscriptionDialog dialog;

  PremiumViewClickedListener(PremiumSubscriptionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void doClick(View view) {
    dialog.onViewClicked();
  }
}
