package com.quasabex.talk.billing;

import com.arellomobile.mvp.presenter.PresenterType;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.support.SupportPresenter;

import java.util.ArrayList;

import com.quasabex.talk.base.BaseActivity;

import l.d;
import l.g_2;

import m.a_2;

/**
 * One binding per presenter field. Each binding name must match the field it fills in
 * BillingFragment.
 */
public class BillingFragment$$PresentersBinder extends g_2<BillingFragment> {

    @Override
    public final ArrayList a()
    {
        // Capacity 2 matches the two bindings added below.
        ArrayList presenterBindings = new ArrayList(2);
        presenterBindings.add(new BillingPresenterBinding());
        presenterBindings.add(new SupportPresenterBinding());
        return presenterBindings;
    }


    public final class BillingPresenterBinding extends a_2 {

        public BillingPresenterBinding() {
            // The name equals the field mPresenter.
            super("m" + "Presenter", PresenterType.LOCAL,
                    BillingPresenter.class);
        }

        @Override
        public final d d(Object delegate) {
            // Built from the application component, so the fragment must be attached to an
            // activity when this runs.
            return new BillingPresenter(((ApplicationChat) ((BaseActivity) ((BillingFragment) delegate)
                    .getActivity()).getApplication()).getComponent());
        }

        @Override
        public final void a(Object target, d presenter) {
            ((BillingFragment) target).mPresenter = (BillingPresenter) presenter;
        }

    }

    public final class SupportPresenterBinding extends a_2 {

        public SupportPresenterBinding() {
            // The name equals the field mSupportPresenter.
            super("m" + "SupportPresenter", PresenterType.LOCAL,
                    SupportPresenter.class);
        }

        @Override
        public final d d(Object delegate) {
            return new SupportPresenter(((ApplicationChat) ((BaseActivity) ((BillingFragment) delegate)
                    .getActivity()).getApplication()).getComponent());
        }

        @Override
        public final void a(Object target, d presenter) {
            ((BillingFragment) target).mSupportPresenter = (SupportPresenter) presenter;
        }

    }

}
