/*
 * Returns a new SupportMvpView$$State on each getViewState call, which is the command-queuing view
 * state that SupportPresenter drives.
 */
package com.quasabex.talk.support;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class SupportPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public final MvpViewState<? extends MvpView> getViewState() {
        return new SupportMvpView$$State();
    }
}
