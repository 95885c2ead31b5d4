/*
 * Dialog button handler that works through the callback's fragment: index 0 only dismisses the
 * dialog, index 1 dismisses it and then opens the rules screen in MainActivity, and any other
 * index is ignored.
 */
package com.quasabex.talk.search;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.utils.RulesFragment;

public final class RulesFragmentDialogListener implements DialogInterface.OnClickListener {
  public final SearchFragment.RulesAlertCallback callback;

  public RulesFragmentDialogListener(SearchFragment.RulesAlertCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    SearchFragment.RulesAlertCallback callback = this.callback;
    if (i == 0) {
      dialogInterface.dismiss();
    } else if (i == 1) {
      dialogInterface.dismiss();
      Fragment fragment = callback.fragment;
      MainActivity mainActivity = (MainActivity) fragment.getActivity();
      // The fragment may have left its activity by the time the button is tapped; in that case the
      // dialog is only dismissed.
      if (mainActivity != null) {
        mainActivity.showFragment(new RulesFragment());
      }
    }
  }
}
