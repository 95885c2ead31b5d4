package com.quasabex.talk.main;

import billing.BillingManager;

import app.di.AppDependencies;

import mvp.BasePresenter;

import rx.DisposableGroup;

/**
 * Holds the billing manager and a disposable group for the main screen.
 */
public class MainPresenter extends BasePresenter<Object> {
    private final DisposableGroup compositeDisposable;
    private final BillingManager sessionManager;

    MainPresenter(AppDependencies appDependencies) {
        sessionManager = appDependencies.getPurchaseTokenStore();

        compositeDisposable = new DisposableGroup();
    }

    /**
     * Disposes the subscriptions first, then disconnects the billing manager.
     */
    @Override
    public final void onDestroy() {
        compositeDisposable.dispose();
        sessionManager.disconnect();
    }

    final void stopListening() {
        sessionManager.startConnection2();
    }
}
