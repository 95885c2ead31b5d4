/*
 * Binding for the friend-before-time dialog. The constructor requires the friend_before_text view
 * to be a TextView. Utils throws IllegalStateException, naming field mFriendBeforeText, when the
 * view is absent or of another type.
 */
package com.quasabex.talk.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quasabex.talk.R;

import butterknife.internal.Utils;

public class FriendBeforeTimeDialog_ViewBinding implements Unbinder {
  @UiThread
  public FriendBeforeTimeDialog_ViewBinding(FriendBeforeTimeDialog target, View source) {
    Utils.findRequiredViewAsType(source, R.id.friend_before_text, "field 'mFriendBeforeText'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
