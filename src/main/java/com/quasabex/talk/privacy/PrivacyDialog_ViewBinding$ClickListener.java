/*
 * Forwards a click on the OK button to PrivacyDialog.onClick. The ButterKnife debouncing base
 * class drops repeated clicks that arrive in quick succession.
 */
package com.quasabex.talk.privacy;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PrivacyDialog_ViewBinding$ClickListener extends DebouncingOnClickListener {
  final PrivacyDialog target;

  PrivacyDialog_ViewBinding$ClickListener(PrivacyDialog target) {
    this.target = target;
  }

  @Override
  public final void doClick(View p0) {
    target.onClick();
  }
}
