package com.quasabex.talk.support;

import mvp.BaseView;
import mvp.StateProvider;

import viewstate.BaseViewState;

/**
 * Each call returns a new state object, so view states are never shared between presenters.
 */
public class SupportPresenter$$ViewStateProvider extends StateProvider {
    @Override
    public final BaseViewState<? extends BaseView> createViewState() {
        return new SupportMvpView$$State();
    }
}
