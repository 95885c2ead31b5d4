package com.quasabex.talk.search;

/**
 * Every call of a returns a new SearchMvpView$$State, never a shared one.
 */
public class SearchPresenter$$ViewStateProvider extends l.j_2 {
    @Override
    public final n.a_2<? extends l.f_2> a() {
        return new SearchMvpView$$State();
    }
}
