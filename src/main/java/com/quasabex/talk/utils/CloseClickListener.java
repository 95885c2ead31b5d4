/*
 * Debouncing ButterKnife listener that sends accepted clicks on the close button to
 * BanDialog.onViewClicked.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CloseClickListener extends DebouncingOnClickListener {
  final BanDialog dialog;

  CloseClickListener(BanDialog target) {
    dialog = target;
  }

  @Override
  public final void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
