package com.quasabex.talk.dialogs;

import android.view.View;

import i.b;

final class FriendSentFirstClickListener extends b {
  @Override
  public final void a(View view) {
    throw null;
  }
}
