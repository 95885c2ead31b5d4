package com.quasabex.talk.billing;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Each call to getViewState returns a new, separate BillingMvpView$$State.
 */
public class BillingPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public final MvpViewState<? extends MvpView> getViewState() {
        return new BillingMvpView$$State();
    }
}
