package com.quasabex.talk.billing;

import android.view.View;

import i.b;

/**
 * Passes the clicked month row to onViewClicked, which tells rows apart by view.
 */
final class PayMonthClickListener extends b {
  final BillingFragment fragment;

  PayMonthClickListener(BillingFragment target) {
    fragment = target;
  }

  @Override
  public final void a(View view) {
    fragment.onViewClicked(view);
  }
}
