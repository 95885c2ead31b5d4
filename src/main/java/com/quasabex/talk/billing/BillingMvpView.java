/*
 * Declares the billing screen's callbacks: one for each product slot (types 1, 2, 3) and one for
 * unavailable billing.
 */
package com.quasabex.talk.billing;

import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;

import com.arellomobile.mvp.MvpView;

public interface BillingMvpView extends MvpView {
    void onFirstProduct(RemoteProduct product);

    void onSecondProduct(RemoteProduct product);

    void onThirdProduct(RemoteProduct product);

    void showNotAvailable();
}
