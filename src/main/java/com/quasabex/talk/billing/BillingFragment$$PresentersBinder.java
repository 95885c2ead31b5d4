/*
 * Moxy presenter binder for BillingFragment. It declares two local presenters, billing and
 * support, and for each one says how to build it and which fragment field receives it. Each
 * presenter is built from the application component, reached by casting the fragment's host
 * activity to BaseActivity and its application to ApplicationChat. The fragment must therefore be
 * attached to such an activity when providePresenter runs, or the cast or getActivity fails.
 */
package com.quasabex.talk.billing;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.support.SupportPresenter;

import java.util.ArrayList;
import java.util.List;

import com.quasabex.talk.base.BaseActivity;

public class BillingFragment$$PresentersBinder extends PresenterBinder<BillingFragment> {

    @Override
    public final List<PresenterField<BillingFragment>> getPresenterFields()
    {
        // The list holds two entries, billing first and support second. The raw list is returned
        // as the typed field list.
        ArrayList presenterBindings = new ArrayList(2);
        presenterBindings.add(new BillingPresenterBinding());
        presenterBindings.add(new SupportPresenterBinding());
        return presenterBindings;
    }


    public final class BillingPresenterBinding extends PresenterField<BillingFragment> {

        public BillingPresenterBinding() {
            // The first argument names the target field, mPresenter. LOCAL with a null tag keeps
            // this presenter tied to the fragment rather than shared.
            super("m" + "Presenter", PresenterType.LOCAL, null,
                    BillingPresenter.class);
        }

        @Override
        public final MvpPresenter<?> providePresenter(BillingFragment delegate) {
            return new BillingPresenter(((ApplicationChat) ((BaseActivity) delegate
                    .getActivity()).getApplication()).getComponent());
        }

        @Override
        public final void bind(BillingFragment target, MvpPresenter presenter) {
            // Casts the presenter that providePresenter made back to its type and writes it into
            // the package-private field the fragment reads.
            target.mPresenter = (BillingPresenter) presenter;
        }

    }

    public final class SupportPresenterBinding extends PresenterField<BillingFragment> {

        public SupportPresenterBinding() {
            // Same setup as the billing binding, targeting the mSupportPresenter field.
            super("m" + "SupportPresenter", PresenterType.LOCAL, null,
                    SupportPresenter.class);
        }

        @Override
        public final MvpPresenter<?> providePresenter(BillingFragment delegate) {
            return new SupportPresenter(((ApplicationChat) ((BaseActivity) delegate
                    .getActivity()).getApplication()).getComponent());
        }

        @Override
        public final void bind(BillingFragment target, MvpPresenter presenter) {
            target.mSupportPresenter = (SupportPresenter) presenter;
        }

    }

}
