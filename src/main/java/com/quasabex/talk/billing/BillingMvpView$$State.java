package com.quasabex.talk.billing;

import T2.e;

import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;

import java.util.Set;

import l.f_2;

/**
 * Each method gives its command to this.b before looking at views. It then calls every view in
 * this.c, and passes the command to this.b a second time only if the set was non-empty; a null or
 * empty set skips both steps.
 */
public class BillingMvpView$$State extends n.a_2<BillingMvpView> implements BillingMvpView {
    @Override
    public final void onFirstProduct(RemoteProduct product) {
        ShowFirstProductCommand command = new ShowFirstProductCommand(product);
        e cvc = this.b;
        cvc.c(command);
        Set<BillingMvpView> views = this.c;
        if (views != null && !views.isEmpty()) {
            for (BillingMvpView billingMvpView : views) {
                billingMvpView.onFirstProduct(product);
            }
            cvc.b(command);
        }
    }

    @Override
    public final void onSecondProduct(RemoteProduct product) {
        ShowSecondProductCommand command = new ShowSecondProductCommand(product);
        e cvc = this.b;
        cvc.c(command);
        Set<BillingMvpView> views = this.c;
        if (views != null && !views.isEmpty()) {
            for (BillingMvpView billingMvpView : views) {
                billingMvpView.onSecondProduct(product);
            }
            cvc.b(command);
        }
    }

    @Override
    public final void onThirdProduct(RemoteProduct product) {
        ShowThirdProductCommand command = new ShowThirdProductCommand(product);
        e cvc = this.b;
        cvc.c(command);
        Set<BillingMvpView> views = this.c;
        if (views != null && !views.isEmpty()) {
            for (BillingMvpView billingMvpView : views) {
                billingMvpView.onThirdProduct(product);
            }
            cvc.b(command);
        }
    }

    @Override
    public final void showNotAvailable() {
        HideProgressCommand command = new HideProgressCommand();
        e cvc = this.b;
        cvc.c(command);
        Set<BillingMvpView> views = this.c;
        if (views != null && !views.isEmpty()) {
            for (BillingMvpView billingMvpView : views) {
                billingMvpView.showNotAvailable();
            }
            cvc.b(command);
        }
    }

    /**
     * Replays showNotAvailable on the view it is given. It is built with o.a_2.class, while the
     * three product commands use o.b.class.
     */
    public final class HideProgressCommand extends n.b {
        HideProgressCommand() {
            super(o.a_2.class);
        }

        @Override
        public final void a(f_2 viewObject) {
            ((BillingMvpView) viewObject).showNotAvailable();
        }
    }

    /**
     * Keeps the product so that a can deliver the same object to whatever view it is given.
     */
    public final class ShowFirstProductCommand extends n.b {
        public final RemoteProduct product;

        ShowFirstProductCommand(RemoteProduct remoteProduct) {
            super(o.b.class);
            this.product = remoteProduct;
        }

        @Override
        public final void a(f_2 viewObject) {
            ((BillingMvpView) viewObject).onFirstProduct(this.product);
        }
    }

    /**
     * Keeps the product so that a can deliver it through onSecondProduct.
     */
    public final class ShowSecondProductCommand extends n.b {
        public final RemoteProduct product;

        ShowSecondProductCommand(RemoteProduct remoteProduct) {
            super(o.b.class);
            this.product = remoteProduct;
        }

        @Override
        public final void a(f_2 viewObject) {
            ((BillingMvpView) viewObject).onSecondProduct(this.product);
        }
    }

    /**
     * Keeps the product so that a can deliver it through onThirdProduct.
     */
    public final class ShowThirdProductCommand extends n.b {
        public final RemoteProduct product;

        ShowThirdProductCommand(RemoteProduct remoteProduct) {
            super(o.b.class);
            this.product = remoteProduct;
        }

        @Override
        public final void a(f_2 viewObject) {
            ((BillingMvpView) viewObject).onThirdProduct(this.product);
        }
    }
}
