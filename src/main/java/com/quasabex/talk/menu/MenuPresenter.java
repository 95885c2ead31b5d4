/*
 * Presenter for the menu screen whose only behavior is disposing its RxJava subscriptions when it
 * is destroyed.
 */
package com.quasabex.talk.menu;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

import io.reactivex.disposables.CompositeDisposable;

public class MenuPresenter extends MvpPresenter<MvpView> {

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    public final void onDestroy() {
        // Once disposed, a CompositeDisposable also disposes anything added to it later.
        subscriptions.dispose();
    }
}
