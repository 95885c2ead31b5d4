package com.quasabex.talk.dialogs;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom-sheet dialog that implements its own show, cancel and dismiss listener interfaces. All
 * three callbacks have empty bodies, so those events do nothing here.
 */
public class FriendBeforeTimeDialog extends BottomSheetDialog implements DialogInterface.OnShowListener, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
  protected FriendBeforeTimeDialog() {
    super(null, 0);
  }

  @Override
  public void onShow(DialogInterface dialog) {
  }

  @Override
  public void onCancel(DialogInterface dialog) {
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
  }
}
