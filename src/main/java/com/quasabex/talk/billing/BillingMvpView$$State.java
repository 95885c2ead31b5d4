package com.quasabex.talk.billing;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;

import java.util.Set;

/**
 * Each method gives its command to mViewCommands before looking at views. It then calls every view
 * in mViews, and passes the command to mViewCommands a second time only if the set was non-empty.
 */
public class BillingMvpView$$State extends MvpViewState<BillingMvpView> implements BillingMvpView {
    @Override
    public final void onFirstProduct(RemoteProduct product) {
        ShowFirstProductCommand command = new ShowFirstProductCommand(product);
        ViewCommands<BillingMvpView> cvc = this.mViewCommands;
        cvc.beforeApply(command);
        Set<BillingMvpView> views = this.mViews;
        if (views != null && !views.isEmpty()) {
            for (BillingMvpView billingMvpView : views) {
                billingMvpView.onFirstProduct(product);
            }
            cvc.afterApply(command);
        }
    }

    @Override
    public final void onSecondProduct(RemoteProduct product) {
        ShowSecondProductCommand command = new ShowSecondProductCommand(product);
        ViewCommands<BillingMvpView> cvc = this.mViewCommands;
        cvc.beforeApply(command);
        Set<BillingMvpView> views = this.mViews;
        if (views != null && !views.isEmpty()) {
            for (BillingMvpView billingMvpView : views) {
                billingMvpView.onSecondProduct(product);
            }
            cvc.afterApply(command);
        }
    }

    @Override
    public final void onThirdProduct(RemoteProduct product) {
        ShowThirdProductCommand command = new ShowThirdProductCommand(product);
        ViewCommands<BillingMvpView> cvc = this.mViewCommands;
        cvc.beforeApply(command);
        Set<BillingMvpView> views = this.mViews;
        if (views != null && !views.isEmpty()) {
            for (BillingMvpView billingMvpView : views) {
                billingMvpView.onThirdProduct(product);
            }
            cvc.afterApply(command);
        }
    }

    @Override
    public final void showNotAvailable() {
        HideProgressCommand command = new HideProgressCommand();
        ViewCommands<BillingMvpView> cvc = this.mViewCommands;
        cvc.beforeApply(command);
        Set<BillingMvpView> views = this.mViews;
        if (views != null && !views.isEmpty()) {
            for (BillingMvpView billingMvpView : views) {
                billingMvpView.showNotAvailable();
            }
            cvc.afterApply(command);
        }
    }

    /**
     * Replays showNotAvailable on the view it is given. It is built with AddToEndSingleStrategy,
     * while the three product commands use AddToEndStrategy.
     */
    public final class HideProgressCommand extends ViewCommand<BillingMvpView> {
        HideProgressCommand() {
            super("showNotAvailable", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(BillingMvpView viewObject) {
            viewObject.showNotAvailable();
        }
    }

    /**
     * Keeps the product so that apply can deliver the same object to whatever view it is given.
     */
    public final class ShowFirstProductCommand extends ViewCommand<BillingMvpView> {
        public final RemoteProduct product;

        ShowFirstProductCommand(RemoteProduct remoteProduct) {
            super("onFirstProduct", AddToEndStrategy.class);
            this.product = remoteProduct;
        }

        @Override
        public final void apply(BillingMvpView viewObject) {
            viewObject.onFirstProduct(this.product);
        }
    }

    /**
     * Keeps the product so that apply can deliver it through onSecondProduct.
     */
    public final class ShowSecondProductCommand extends ViewCommand<BillingMvpView> {
        public final RemoteProduct product;

        ShowSecondProductCommand(RemoteProduct remoteProduct) {
            super("onSecondProduct", AddToEndStrategy.class);
            this.product = remoteProduct;
        }

        @Override
        public final void apply(BillingMvpView viewObject) {
            viewObject.onSecondProduct(this.product);
        }
    }

    /**
     * Keeps the product so that apply can deliver it through onThirdProduct.
     */
    public final class ShowThirdProductCommand extends ViewCommand<BillingMvpView> {
        public final RemoteProduct product;

        ShowThirdProductCommand(RemoteProduct remoteProduct) {
            super("onThirdProduct", AddToEndStrategy.class);
            this.product = remoteProduct;
        }

        @Override
        public final void apply(BillingMvpView viewObject) {
            viewObject.onThirdProduct(this.product);
        }
    }
}
