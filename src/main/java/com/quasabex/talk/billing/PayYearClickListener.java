package com.quasabex.talk.billing;

import android.view.View;

import i.b;

/**
 * Passes the clicked year row to onViewClicked, which tells rows apart by view.
 */
final class PayYearClickListener extends b {
  final BillingFragment fragment;

  PayYearClickListener(BillingFragment target) {
    fragment = target;
  }

  @Override
  public final void a(View view) {
    fragment.onViewClicked(view);
  }
}
