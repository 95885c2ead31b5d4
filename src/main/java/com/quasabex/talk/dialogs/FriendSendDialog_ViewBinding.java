/*
 * Binding for the friend send dialog. The constructor requires the friend_send_ok view to be the
 * com.rey.material Button, not the platform Button. A missing or wrongly typed view makes Utils
 * throw IllegalStateException.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quasabex.talk.R;
import com.rey.material.widget.Button;

import butterknife.internal.Utils;

public class FriendSendDialog_ViewBinding implements Unbinder {
  @UiThread
  public FriendSendDialog_ViewBinding(FriendSendDialog target, View source) {
    Utils.castView(Utils.findRequiredView(source, R.id.friend_send_ok, "field 'mFriendSendOk' and method 'onClick'"), R.id.friend_send_ok, "field 'mFriendSendOk'", Button.class);
    throw null;
  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
