package com.quasabex.talk.ui;

import android.view.View;

import binding.ViewClickListener;

/**
 * Forwards later-button clicks to RateView.onClick, which picks the action by view id.
 */
final class LateClickListener extends ViewClickListener {
  final RateView rateView;

  LateClickListener(RateView target) {
    rateView = target;
  }

  @Override
  public final void doClick(View view) {
    rateView.onClick(view);
  }
}
