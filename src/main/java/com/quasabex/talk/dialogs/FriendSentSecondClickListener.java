/*
 * A stateless debounced listener attached to the friend_sent_second view of the friend sent
 * binding.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FriendSentSecondClickListener extends DebouncingOnClickListener {
  @Override
  public final void doClick(View view) {
    throw null;
  }
}
