/*
 * Presenter for the main screen that holds the billing manager from the dependency container.
 * stopListening starts the manager's connection through startConnection2, and onDestroy disposes
 * the presenter's subscriptions and then disconnects the manager.
 */
package com.quasabex.talk.main;

import billing.BillingManager;

import app.di.AppDependencies;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

import io.reactivex.disposables.CompositeDisposable;

public class MainPresenter extends MvpPresenter<MvpView> {
    private final CompositeDisposable compositeDisposable;
    private final BillingManager sessionManager;

    MainPresenter(AppDependencies appDependencies) {
        sessionManager = appDependencies.getPurchaseTokenStore();

        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public final void onDestroy() {
        compositeDisposable.dispose();
        sessionManager.disconnect();
    }

    final void stopListening() {
        sessionManager.startConnection2();
    }
}
