/*
 * A debounced click listener that sends adult-room button taps to RulesFragment.onRoomClick, which
 * picks the text by view id.
 */
package com.quasabex.talk.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RulesAdultClickListener extends DebouncingOnClickListener {
    final RulesFragment fragment;
    RulesAdultClickListener(RulesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onRoomClick(view);
    }
}
