package com.quasabex.talk.main;

import com.arellomobile.mvp.presenter.PresenterType;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.utils.update.UpdatePresenter;

import java.util.ArrayList;

/**
 * Supplies MainActivity's two presenters, main then update. d() creates each one and a() assigns
 * it to the activity field.
 */
public class MainActivity$$PresentersBinder extends l.g_2<MainActivity> {

    @Override
    public ArrayList a() {
        ArrayList binders = new ArrayList<>(2);
        binders.add(new MainActivity$$PresentersBinder.MainPresenterBinder());
        binders.add(new MainActivity$$PresentersBinder.UpdatePresenterBinder());
        return binders;
    }

    public class MainPresenterBinder extends m.a_2 {
        public MainPresenterBinder() {
            // The tag, type and class are passed unchanged to the base binder.
            super("mPresenter", PresenterType.LOCAL, MainPresenter.class);
        }

        @Override
        public void a(Object target, l.d presenter) {
            ((MainActivity) target).mainPresenter = (MainPresenter) presenter;
        }

        @Override
        public l.d d(Object delegate) {
            // The application must be ApplicationChat, since its component builds the presenter.
            ApplicationChat application = (ApplicationChat) ((MainActivity) delegate).getApplication();
            return new MainPresenter(application.getComponent());
        }
    }

    public class UpdatePresenterBinder extends m.a_2 {
        public UpdatePresenterBinder() {
            super("mUpdatePresenter", PresenterType.LOCAL, UpdatePresenter.class);
        }

        @Override
        public void a(Object target, l.d presenter) {
            ((MainActivity) target).updatePresenter = (UpdatePresenter) presenter;
        }

        @Override
        public l.d d(Object delegate) {
            // Built without dependencies.
            return new UpdatePresenter();
        }
    }
}
