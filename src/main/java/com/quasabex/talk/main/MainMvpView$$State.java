package com.quasabex.talk.main;

import mvp.BaseView;

import viewstate.BaseViewState;

/**
 * View state with no commands of its own. It is created by MainPresenter's view state provider.
 */
public class MainMvpView$$State extends BaseViewState<Object> implements BaseView {
}
