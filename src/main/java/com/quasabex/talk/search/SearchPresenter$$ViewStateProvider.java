/*
 * Supplies the presenter's view state; each getViewState call creates a fresh
 * SearchMvpView$$State, so no instance is shared.
 */
package com.quasabex.talk.search;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class SearchPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public final MvpViewState<? extends MvpView> getViewState() {
        return new SearchMvpView$$State();
    }
}
