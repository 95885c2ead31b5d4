/*
 * Routes billing products to the view and passes purchase and restore requests on to
 * `billingInteractor`. The constructor takes both collaborators from `AppDependencies` and opens
 * two subscriptions, whose results arrive on the main thread. `handleProducts` chooses the view
 * callback by product type. `onDestroy` disposes both subscriptions, after which no further
 * callbacks reach the view.
 */
package com.quasabex.talk.billing;

import androidx.fragment.app.FragmentActivity;

import billing.BillingManager;
import billing.PurchaseDatabase;

import com.arellomobile.mvp.MvpPresenter;
import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;

import app.di.AppDependencies;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * Starts loading products during construction; each product reaches the view through getViewState().
 */
public class BillingPresenter extends MvpPresenter<BillingMvpView> {
    private final BillingManager billingInteractor;
    private final CompositeDisposable disposables;
    private final PurchaseDatabase productSource;

    // Passes each loaded product to the view according to its type.
    public static void handleProducts(BillingPresenter billingPresenter, List products) {
        // An empty list only triggers a restore from cache, and the loop below then does nothing.
        // For example, [] restores, while one product of type 2 calls `onSecondProduct` without a
        // restore.
        if (products.isEmpty()) {
            billingPresenter.billingInteractor.restoreFromCache();
        }
        Iterator it = products.iterator();
        while (it.hasNext()) {
            RemoteProduct product = (RemoteProduct) it.next();
            Timber.tag("OkHttp").d("product: " + product.toString());
            // Types other than 1, 2 and 3 are logged once and skipped. For example, type 4 gets
            // only the log line above, while a matching type is logged twice.
            int type = product.getType();
            if (type == 1) {
                billingPresenter.getViewState().onFirstProduct(product);
                Timber.tag("OkHttp").d("product: " + product.toString());
            } else if (type == 2) {
                billingPresenter.getViewState().onSecondProduct(product);
                Timber.tag("OkHttp").d("product: " + product.toString());
            } else if (type == 3) {
                billingPresenter.getViewState().onThirdProduct(product);
                Timber.tag("OkHttp").d("product: " + product.toString());
            }
        }
    }

    BillingPresenter(AppDependencies remote) {
        this.billingInteractor = remote.getPurchaseTokenStore();
        this.productSource = remote.getBillingRepository();
        this.disposables = new CompositeDisposable();
        // Each call to `loadProducts` adds another pair of subscriptions, so calling it again
        // after construction would deliver every product more than once.
        loadProducts();
    }

    @Override
    public final void onDestroy() {
        // Once disposed, a CompositeDisposable immediately disposes anything added later, so
        // `loadProducts` after this delivers nothing.
        this.disposables.dispose();
    }

    public final void buyProduct(FragmentActivity activity, RemoteProduct product) {
        this.billingInteractor.launchPurchaseFlow(activity, product);
    }

    public final void restorePurchases() {
        this.billingInteractor.restoreFromCache();
    }

    public final void loadProducts() {
        // Two separate streams: billing unavailability (true only), and the product list from
        // productSource. Both are added to disposables, which onDestroy disposes.
        this.disposables.add(this.billingInteractor.observeSubscription().subscribeOn(Schedulers.io()).filter(unavailable -> unavailable)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(unavailable -> getViewState().showNotAvailable(), Timber::e));
        // This stream has no `subscribeOn`, so it subscribes on the calling thread. An error is
        // logged and ends that stream only.
        this.disposables.add(this.productSource.observeTokens().observeOn(AndroidSchedulers.mainThread())
                .subscribe(products -> handleProducts(this, products), Timber::e));
    }
}
