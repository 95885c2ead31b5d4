package com.quasabex.talk.utils;

import android.view.View;

import binding.ViewClickListener;

/**
 * Forwards the role button's click to onRoomClick, which picks the text by view id.
 */
final class RulesRoleClickListener extends ViewClickListener {
    final RulesFragment fragment;
    RulesRoleClickListener(RulesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onRoomClick(view);
    }
}
