/*
 * ButterKnife debouncing click listener that forwards each accepted click on its view to the
 * RateView's onClick handler.
 */
package com.quasabex.talk.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GooglePlayClickListener extends DebouncingOnClickListener {
  final RateView rateView;

  GooglePlayClickListener(RateView target) {
    rateView = target;
  }

  @Override
  public final void doClick(View view) {
    rateView.onClick(view);
  }
}
