package com.quasabex.talk.dialogs;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom-sheet dialog type with only a protected no-argument constructor.
 */
public class FriendSendDialog extends BottomSheetDialog {
  protected FriendSendDialog() {
    super(null, 0);
  }
}
