/*
 * Binding for the friend sent dialog. It requires the friend_sent_first and friend_sent_second
 * views and attaches a separate debounced listener to each. The views are kept in fields; neither
 * listener references the dialog.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quasabex.talk.R;

import butterknife.internal.Utils;

public class FriendSentDialog_ViewBinding implements Unbinder {
  private View firstButton;

  private View secondButton;

  @UiThread
  public FriendSentDialog_ViewBinding(FriendSentDialog target, View source) {
    View view;
    // A missing id makes findRequiredView throw IllegalStateException naming method 'onClick'.
    view = Utils.findRequiredView(source, R.id.friend_sent_first, "method 'onClick'");
    firstButton = view;
    view.setOnClickListener(new FriendSentFirstClickListener());
    view = Utils.findRequiredView(source, R.id.friend_sent_second, "method 'onClick'");
    secondButton = view;
    view.setOnClickListener(new FriendSentSecondClickListener());

  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
