/*
 * Lets the MVP library create MainActivity's presenters and attach them to the activity.
 * getPresenterFields returns one PresenterField per presenter. For each, the library calls
 * providePresenter to build the instance and bind to store it in a package-private activity field.
 */
package com.quasabex.talk.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.utils.update.UpdatePresenter;

import java.util.ArrayList;

/**
 * Supplies MainActivity's two presenters, main then update. providePresenter creates each one and
 * bind assigns it to the activity field.
 */
public class MainActivity$$PresentersBinder extends PresenterBinder<MainActivity> {

    @Override
    public ArrayList getPresenterFields() {
        // The capacity of 2 matches the two binders added next.
        ArrayList binders = new ArrayList<>(2);
        binders.add(new MainActivity$$PresentersBinder.MainPresenterBinder());
        binders.add(new MainActivity$$PresentersBinder.UpdatePresenterBinder());
        return binders;
    }

    public class MainPresenterBinder extends PresenterField<MainActivity> {
        public MainPresenterBinder() {
            // Each binder is LOCAL with a null tag. The key string and presenter class are passed
            // to the library as written.
            super("mPresenter", PresenterType.LOCAL, null, MainPresenter.class);
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            // mainPresenter is used unguarded by onAuthToken, so this binding has to happen before
            // an auth token arrives.
            target.mainPresenter = (MainPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity delegate) {
            // MainPresenter needs the application's component, so the activity's Application is
            // cast to ApplicationChat. Any other application class fails here with
            // ClassCastException.
            ApplicationChat application = (ApplicationChat) delegate.getApplication();
            return new MainPresenter(application.getComponent());
        }
    }

    public class UpdatePresenterBinder extends PresenterField<MainActivity> {
        public UpdatePresenterBinder() {
            super("mUpdatePresenter", PresenterType.LOCAL, null, UpdatePresenter.class);
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            // updatePresenter is called in onResume to check for updates, so it must be bound
            // before the first resume.
            target.updatePresenter = (UpdatePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity delegate) {
            // Unlike MainPresenter, UpdatePresenter is built with no dependencies.
            return new UpdatePresenter();
        }
    }
}
