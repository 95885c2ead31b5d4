/*
 * Sends clicks on the support view that the debouncing base class lets through to the fragment's
 * `onViewClicked`, with the view.
 */
package com.quasabex.talk.billing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SupportClickListener extends DebouncingOnClickListener {
  final BillingFragment fragment;

  SupportClickListener(BillingFragment target) {
    fragment = target;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
