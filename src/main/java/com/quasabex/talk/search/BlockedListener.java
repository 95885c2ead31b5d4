/*
 * Sends a support request from the block dialog to the fragment's SupportPresenter. The request is
 * always tagged YourBlocked and carries the selected duration, the typed message and an optional
 * support type taken from the block error's additional map. The dialog is closed only once
 * submitReport has been called.
 */
package com.quasabex.talk.search;

import android.content.DialogInterface;

import com.quasabex.talk.socket.SocketError;
import com.quasabex.talk.support.SupportPresenter;
import com.quasabex.talk.utils.BanDialog;

import java.util.AbstractMap;

public final class BlockedListener implements BanDialog.BanActionListener {
  public final SearchFragment fragment;
  public final SocketError blockError;

  public BlockedListener(SearchFragment fragment, SocketError blockError) {
    this.fragment = fragment;
    this.blockError = blockError;
  }

  @Override
  public final void onSupportAction(DialogInterface dialogInterface, Long duration, String message) {
    SupportPresenter supportPresenter = this.fragment.supportPresenter;
    SocketError socketError = SocketError.YourBlocked;
    // A null duration makes this unboxing throw NullPointerException.
    long longValue = duration.longValue();
    AbstractMap additional = this.blockError.getAdditional();
    Integer supportType = null;
    // With the key missing or holding null, supportType is passed as null; a numeric value is cut
    // down to int, so 3.0 gives 3.
    if (additional.containsKey("support_type")) {
      Object obj = additional.get("support_type");
      if (obj != null) {
        supportType = Integer.valueOf(((Number) obj).intValue());
      }
    }
    supportPresenter.submitReport(socketError, longValue, message, supportType);
    dialogInterface.dismiss();
  }
}
