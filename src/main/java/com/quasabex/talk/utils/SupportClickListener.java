package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debouncing ButterKnife listener that sends accepted clicks on the support button to
 * BanDialog.onSupportClicked.
 */
final class SupportClickListener extends DebouncingOnClickListener {
  final BanDialog dialog;

  SupportClickListener(BanDialog target) {
    dialog = target;
  }

  @Override
  public final void doClick(View view) {
    dialog.onSupportClicked(view);
  }
}
