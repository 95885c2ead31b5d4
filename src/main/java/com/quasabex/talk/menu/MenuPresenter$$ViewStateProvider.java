package com.quasabex.talk.menu;

import l.f_2;
import l.j_2;

import n.a_2;

public class MenuPresenter$$ViewStateProvider extends j_2 {
    @Override
    public final a_2<? extends f_2> a() {
        return (a_2) new MenuMvpView$$State();
    }
}
