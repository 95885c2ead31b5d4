/*
 * Debounced click handler for the emoji button. It passes the view to the fragment's shared
 * onClick, which can tell the buttons apart by the view.
 */
package com.quasabex.talk.chat.anon;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SmileClickListener extends DebouncingOnClickListener {
    final ChatFragment fragment;

    SmileClickListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onClick(view);
    }
}
