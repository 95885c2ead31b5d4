/*
 * Sends clicks on the week pay row that the debouncing base class lets through to the fragment's
 * `onViewClicked`, with the view.
 */
package com.quasabex.talk.billing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PayWeekClickListener extends DebouncingOnClickListener {
  final BillingFragment fragment;

  PayWeekClickListener(BillingFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
