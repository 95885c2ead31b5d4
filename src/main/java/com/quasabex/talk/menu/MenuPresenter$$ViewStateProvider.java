/*
 * Gives the menu presenter its view-state object.
 */
package com.quasabex.talk.menu;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class MenuPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public final MvpViewState<? extends MvpView> getViewState() {
        // Each call builds a new instance, so separate callers never share recorded state.
        return new MenuMvpView$$State();
    }
}
