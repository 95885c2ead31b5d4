/*
 * Pairs the subscription screen's view and presenter contracts. The view receives one
 * RemoteProduct each for the week, month and year offers. The presenter starts a purchase from an
 * Activity and is told when online state changes.
 */
package com.quasabex.talk.billing;

import android.app.Activity;

import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;
import com.quasabex.talk.base.BasePresenter;
import com.quasabex.talk.base.BaseView;

interface BillingContract {
    interface BillingView extends BaseView<Presenter> {
        void onShowWeek(RemoteProduct remoteProductWeek);

        void onShowMonth(RemoteProduct remoteProductMoth);

        void onShowYear(RemoteProduct remoteProductYear);
    }

    interface Presenter extends BasePresenter {
        void buyProduct(Activity activity, RemoteProduct remoteProduct);

        void onChangedOnline(boolean isOnline);
    }
}
