/*
 * Debounced click handler for the text button container. It passes the view to the fragment's
 * shared onClick.
 */
package com.quasabex.talk.chat.anon;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TextClickListener extends DebouncingOnClickListener {
    final ChatFragment fragment;

    TextClickListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onClick(view);
    }
}
