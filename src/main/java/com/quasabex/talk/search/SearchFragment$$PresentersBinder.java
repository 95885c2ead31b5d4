package com.quasabex.talk.search;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.presenter.PresenterType;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.support.SupportPresenter;

import java.util.ArrayList;

import com.quasabex.talk.base.BaseActivity;

/**
 * Binds this fragment's two presenters: a creates nothing and only stores the given presenter in
 * its field, while d creates a new presenter.
 */
public class SearchFragment$$PresentersBinder extends l.g_2<SearchFragment> {

    public final class SearchPresenterBinding extends m.a_2 {
        public SearchPresenterBinding() {
            super("mSearchPresenter", PresenterType.LOCAL, SearchPresenter.class);
        }

        @Override
        public final void a(Object presentersContainer, l.d presenter) {
            ((SearchFragment) presentersContainer).searchPresenter = (SearchPresenter) presenter;
        }

        @Override
        public final l.d d(Object obj) {
            return new SearchPresenter();
        }
    }

    public final class SupportPresenterBinding extends m.a_2 {
        public SupportPresenterBinding() {
            super("mSupportPresenter", PresenterType.LOCAL, SupportPresenter.class);
        }

        @Override
        public final void a(Object presentersContainer, l.d presenter) {
            ((SearchFragment) presentersContainer).supportPresenter = (SupportPresenter) presenter;
        }

        @Override
        public final l.d d(Object obj) {
            Fragment searchFragment = (SearchFragment) obj;
            // SupportPresenter needs the application component, so the fragment must be attached
            // to a BaseActivity whose application is ApplicationChat.
            return new SupportPresenter(((ApplicationChat) ((BaseActivity) searchFragment.getActivity()).getApplication()).getComponent());
        }
    }

    @Override
    public final ArrayList a() {
        // Support is bound first, then search.
        ArrayList arrayList = new ArrayList<>(2);
        arrayList.add(new SupportPresenterBinding());
        arrayList.add(new SearchPresenterBinding());
        return arrayList;
    }
}
