/*
 * Declares the main screen's view and a presenter contract that can start billing.
 */
package com.quasabex.talk.main;

import com.quasabex.talk.base.BasePresenter;
import com.quasabex.talk.base.BaseView;

interface MainContract {

    interface MainView extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

        void startBilling();
    }
}
