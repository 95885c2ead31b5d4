/*
 * Sends clicks on the purchase button that the debouncing base class lets through to the
 * fragment's `onViewClicked`, with the view.
 */
package com.quasabex.talk.billing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PurchaseClickListener extends DebouncingOnClickListener {
  final BillingFragment fragment;

  PurchaseClickListener(BillingFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
