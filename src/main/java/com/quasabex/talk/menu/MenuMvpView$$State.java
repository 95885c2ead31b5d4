/*
 * View state for the menu screen that declares no view commands of its own beyond MvpViewState.
 */
package com.quasabex.talk.menu;

import com.arellomobile.mvp.MvpView;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class MenuMvpView$$State extends MvpViewState<MvpView> implements MvpView {
}
