/*
 * Empty view state returned for MainPresenter; it records no commands, since MvpView declares
 * none.
 */
package com.quasabex.talk.main;

import com.arellomobile.mvp.MvpView;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class MainMvpView$$State extends MvpViewState<MvpView> implements MvpView {
}
