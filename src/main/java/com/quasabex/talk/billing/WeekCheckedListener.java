/*
 * Passes each checked-state change of the week radio button, with the button, to the fragment's
 * `onRadioButtonCheckChanged`.
 */
package com.quasabex.talk.billing;

import android.widget.CompoundButton;

final class WeekCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final BillingFragment fragment;

  WeekCheckedListener(BillingFragment target) {
    fragment = target;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    fragment.onRadioButtonCheckChanged(button, isChecked);
  }
}
