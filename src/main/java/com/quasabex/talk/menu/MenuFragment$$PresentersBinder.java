/*
 * Tells Moxy which presenter fields MenuFragment has and how to create them: one binding for the
 * menu presenter and one for the support presenter, both LOCAL. Each providePresenter reads the
 * hosting activity's application. The support binding's bind then stores the created instance in
 * the fragment's supportPresenter field.
 */
package com.quasabex.talk.menu;

import android.app.Activity;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.support.SupportPresenter;

import java.util.ArrayList;

import com.quasabex.talk.base.BaseActivity;

public class MenuFragment$$PresentersBinder extends PresenterBinder<MenuFragment> {
    @Override
    public final ArrayList getPresenterFields() {
        ArrayList binders = new ArrayList(2);
        binders.add(new MenuPresenterBinding());
        binders.add(new SupportPresenterBinding());
        return binders;
    }

    public final class SupportPresenterBinding extends PresenterField<MenuFragment> {
        public SupportPresenterBinding() {
            // The string is the field key; LOCAL scopes the presenter to this fragment instead of
            // sharing it globally.
            super("mSupportPresenter", PresenterType.LOCAL, null, SupportPresenter.class);
        }

        @Override
        public final void bind(MenuFragment target, MvpPresenter presenter) {
            target.supportPresenter = (SupportPresenter) presenter;
        }

        @Override
        public final MvpPresenter<?> providePresenter(MenuFragment target) {
            Activity activity = target.getActivity();
            // Casts the activity to BaseActivity and its application to ApplicationChat, so
            // hosting this fragment in any other activity or application throws
            // ClassCastException; the component is passed to SupportPresenter.
            return new SupportPresenter((((ApplicationChat) ((BaseActivity) activity).getApplication())).getComponent());
        }
    }

    public final class MenuPresenterBinding extends PresenterField<MenuFragment> {
        public MenuPresenterBinding() {
            super("mPresenter", PresenterType.LOCAL, null, MenuPresenter.class);
        }

        @Override
        public final void bind(MenuFragment target, MvpPresenter presenter) {
            target.getClass();
        }

        @Override
        public final MvpPresenter<?> providePresenter(MenuFragment target) {
            Activity activity = target.getActivity();
            ((ApplicationChat) ((BaseActivity) activity).getApplication()).getComponent();
            return new MenuPresenter();
        }

    }
}
