/*
 * Debouncing ButterKnife click listener that passes accepted clicks on the later button to
 * RateView.onClick.
 */
package com.quasabex.talk.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LateClickListener extends DebouncingOnClickListener {
  final RateView rateView;

  LateClickListener(RateView target) {
    rateView = target;
  }

  @Override
  public final void doClick(View view) {
    rateView.onClick(view);
  }
}
