package com.quasabex.talk.billing;

import l.f_2;
import l.j_2;

/**
 * Each call to a returns a new, separate BillingMvpView$$State.
 */
public class BillingPresenter$$ViewStateProvider extends j_2 {
    @Override
    public final n.a_2<? extends f_2> a() {
        return new BillingMvpView$$State();
    }
}
