package com.quasabex.talk.billing;

import android.view.View;

import i.b;

/**
 * Passes the clicked support view to onViewClicked, shared with every other button.
 */
final class SupportClickListener extends b {
  final BillingFragment fragment;

  SupportClickListener(BillingFragment target) {
    fragment = target;
  }

  @Override
  public final void a(View view) {
    fragment.onViewClicked(view);
  }
}
