package com.quasabex.talk.billing;

import android.view.View;

import i.b;

/**
 * Passes the clicked week row to onViewClicked, which tells rows apart by view.
 */
final class PayWeekClickListener extends b {
  final BillingFragment fragment;

  PayWeekClickListener(BillingFragment target) {
    fragment = target;
  }

  @Override
  public final void a(View view) {
    fragment.onViewClicked(view);
  }
}
