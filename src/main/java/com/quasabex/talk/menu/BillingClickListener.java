/*
 * Passes clicks on the billing item to the fragment's shared onViewClicked handler, along with the
 * clicked view.
 */
package com.quasabex.talk.menu;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BillingClickListener extends DebouncingOnClickListener {
  final MenuFragment fragment;

  BillingClickListener(MenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    // The base listener calls doClick once it accepts a click. Handing over the view lets one
    // fragment method serve several items.
    fragment.onViewClicked(view);
  }
}
