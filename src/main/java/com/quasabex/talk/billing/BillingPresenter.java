package com.quasabex.talk.billing;

import androidx.fragment.app.FragmentActivity;

import billing.BillingManager;
import billing.PurchaseDatabase;

import app.bridge.Dispatcher;

import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;

import app.di.AppDependencies;

import app.support.handlers.DelegatingCallback;

import i5.a_2;

import io.reactivex.internal.operators.flowable.FlowableInternalHelper$RequestMax;

import java.util.Iterator;
import java.util.List;

import l.d;

import operators.ProductListOperator;

import t3.b;

import z3.m_2;

/**
 * Starts loading products during construction; each product reaches the view through j().
 */
public class BillingPresenter extends d<BillingMvpView> {
    private final BillingManager billingInteractor;
    private final b disposables;
    private final PurchaseDatabase productSource;

    // Passes each loaded product to the view according to its type.
    public static void handleProducts(BillingPresenter billingPresenter, List products) {
        // An empty list calls restoreFromCache, and then nothing is sent to the view.
        if (products.isEmpty()) {
            billingPresenter.billingInteractor.restoreFromCache();
        }
        Iterator it = products.iterator();
        while (it.hasNext()) {
            RemoteProduct product = (RemoteProduct) it.next();
            a_2.a("OkHttp").a("product: " + product.toString());
            // Only types 1, 2 and 3 reach the view; other types are logged and skipped. Two
            // products of the same type are both delivered, in list order.
            int type = product.getType();
            if (type == 1) {
                billingPresenter.j().onFirstProduct(product);
                a_2.a("OkHttp").a("product: " + product.toString());
            } else if (type == 2) {
                billingPresenter.j().onSecondProduct(product);
                a_2.a("OkHttp").a("product: " + product.toString());
            } else if (type == 3) {
                billingPresenter.j().onThirdProduct(product);
                a_2.a("OkHttp").a("product: " + product.toString());
            }
        }
    }

    BillingPresenter(AppDependencies remote) {
        this.billingInteractor = remote.getPurchaseTokenStore();
        this.productSource = remote.getBillingRepository();
        this.disposables = new b();
        // loadProducts runs here already; each further call adds another pair of subscriptions to
        // disposables.
        loadProducts();
    }

    @Override
    public final void m() {
        this.disposables.d();
    }

    public final void buyProduct(FragmentActivity activity, RemoteProduct product) {
        this.billingInteractor.launchPurchaseFlow(activity, product);
    }

    public final void restorePurchases() {
        this.billingInteractor.restoreFromCache();
    }

    public final void loadProducts() {
        // Two separate streams: the subscription list passed through ProductListOperator, and the
        // token stream from productSource. Both are added to disposables, which m() passes to d().
        m_2 subscription = this.billingInteractor.observeSubscription().i(I3.a_2.b());
        this.disposables.a(new z3.c_2<>(subscription, new ProductListOperator(0)).e(s3.a_2.b()).f(new Dispatcher(this, 17), new com.yandex.div2.c_2(29), FlowableInternalHelper$RequestMax.INSTANCE));
        this.disposables.a(this.productSource.observeTokens().e(s3.a_2.b()).f(new DelegatingCallback(this, 13), new com.yandex.div2.a_2(25), FlowableInternalHelper$RequestMax.INSTANCE));
    }
}
