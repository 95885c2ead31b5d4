package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debouncing ButterKnife listener that sends accepted clicks on the dismiss button to
 * BanDialog.onViewClicked.
 */
final class DismissClickListener extends DebouncingOnClickListener {
  final BanDialog dialog;

  DismissClickListener(BanDialog target) {
    dialog = target;
  }

  @Override
  public final void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
