/*
 * Binding for the friend offer dialog. It requires the friend_first and friend_second views and
 * gives each its own debounced listener. The views are kept in fields, and the listeners hold no
 * reference to the dialog.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quasabex.talk.R;

import butterknife.internal.Utils;

public class FriendOfferDialog_ViewBinding implements Unbinder {
  private View acceptButton;

  private View declineButton;

  @UiThread
  public FriendOfferDialog_ViewBinding(FriendOfferDialog target, View source) {
    View view;
    // findRequiredView throws IllegalStateException, naming method 'onClick', when either id is
    // absent from the inflated layout.
    view = Utils.findRequiredView(source, R.id.friend_first, "method 'onClick'");
    acceptButton = view;
    view.setOnClickListener(new FriendOfferFirstClickListener());
    view = Utils.findRequiredView(source, R.id.friend_second, "method 'onClick'");
    declineButton = view;
    view.setOnClickListener(new FriendOfferSecondClickListener());

  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
