package com.quasabex.talk.menu;

import l.d;

import t3.b;

public class MenuPresenter extends d<Object> {

    private final b subscriptions = new b();

    /**
     * The subscriptions holder is used only here. m() just forwards to its d().
     */
    @Override
    public final void m() {
        subscriptions.d();
    }
}
