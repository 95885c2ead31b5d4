/*
 * Passes each checked-state change of the month radio button, with the button, to the fragment's
 * `onRadioButtonCheckChanged`.
 */
package com.quasabex.talk.billing;

import android.widget.CompoundButton;

final class MonthCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final BillingFragment fragment;

  MonthCheckedListener(BillingFragment target) {
    fragment = target;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    fragment.onRadioButtonCheckChanged(button, isChecked);
  }
}
