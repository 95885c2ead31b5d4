package com.quasabex.talk.billing;

import android.view.View;

import i.b;

/**
 * Passes the clicked purchase view to onViewClicked, shared with every other button.
 */
final class PurchaseClickListener extends b {
  final BillingFragment fragment;

  PurchaseClickListener(BillingFragment target) {
    fragment = target;
  }

  @Override
  public final void a(View view) {
    fragment.onViewClicked(view);
  }
}
