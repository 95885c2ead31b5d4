package com.quasabex.talk.utils;

import android.view.View;

import binding.ViewClickListener;

/**
 * Forwards the communication button's click to onRoomClick, which picks the text by view id.
 */
final class RulesCommunicationClickListener extends ViewClickListener {
    final RulesFragment fragment;
    RulesCommunicationClickListener(RulesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onRoomClick(view);
    }
}
