package com.quasabex.talk.main;

import mvp.BaseView;
import mvp.ViewStateFactory;

import viewstate.BaseViewState;

public class MainPresenter$$ViewStateProvider extends ViewStateFactory {
    @Override
    public final BaseViewState<? extends BaseView> createViewState() {
        // The double cast bridges the Object-typed state to the BaseView bound.
        return (BaseViewState<? extends BaseView>) (BaseViewState) new MainMvpView$$State();
    }
}
