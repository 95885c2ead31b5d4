/*
 * Supplies the presenter library with the two presenters a SearchFragment needs, and writes each
 * one into the fragment's field once it exists. Each nested binding names its presenter and marks
 * it LOCAL. It builds a fresh instance in providePresenter and casts it back in bind.
 * getPresenterFields hands both bindings over, SupportPresenter first. The fragment must already
 * be attached to a BaseActivity whose application is an ApplicationChat when the support presenter
 * is built.
 */
package com.quasabex.talk.search;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.support.SupportPresenter;

import java.util.ArrayList;

import com.quasabex.talk.base.BaseActivity;

public class SearchFragment$$PresentersBinder extends PresenterBinder<SearchFragment> {

    public final class SearchPresenterBinding extends PresenterField<SearchFragment> {
        public SearchPresenterBinding() {
            super("mSearchPresenter", PresenterType.LOCAL, null, SearchPresenter.class);
        }

        @Override
        public void bind(SearchFragment presentersContainer, MvpPresenter presenter) {
            presentersContainer.searchPresenter = (SearchPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchFragment obj) {
            return new SearchPresenter();
        }
    }

    public final class SupportPresenterBinding extends PresenterField<SearchFragment> {
        public SupportPresenterBinding() {
            super("mSupportPresenter", PresenterType.LOCAL, null, SupportPresenter.class);
        }

        @Override
        public void bind(SearchFragment presentersContainer, MvpPresenter presenter) {
            presentersContainer.supportPresenter = (SupportPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchFragment obj) {
            Fragment searchFragment = obj;
            // The presenter receives the application's component, reached through the hosting
            // activity. If this runs before the fragment is attached, getActivity() returns null
            // and the chained call throws.
            return new SupportPresenter(((ApplicationChat) ((BaseActivity) searchFragment.getActivity()).getApplication()).getComponent());
        }
    }

    @Override
    public ArrayList getPresenterFields() {
        ArrayList arrayList = new ArrayList<>(2);
        arrayList.add(new SupportPresenterBinding());
        arrayList.add(new SearchPresenterBinding());
        return arrayList;
    }
}
