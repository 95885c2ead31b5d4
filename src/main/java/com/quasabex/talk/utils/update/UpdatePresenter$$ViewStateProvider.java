/*
 * Gives the presenter a new UpdateMvpView$$State, which is the view state that carries its
 * startUpdate calls to views.
 */
package com.quasabex.talk.utils.update;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class UpdatePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public final MvpViewState<? extends MvpView> getViewState() {
        return new UpdateMvpView$$State();
    }
}
