/*
 * Supplies MainPresenter's view state, creating a new MainMvpView$$State on each getViewState
 * call.
 */
package com.quasabex.talk.main;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class MainPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public final MvpViewState<? extends MvpView> getViewState() {
        return new MainMvpView$$State();
    }
}
