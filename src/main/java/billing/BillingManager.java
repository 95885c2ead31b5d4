/*
 * Connects to Google Play Billing, loads subscription products from the server, matches them with
 * the store's product details and processes purchases. startConnection2 builds the client. When
 * setup finishes, it either marks the subscription active, or it calls restoreFromCache and then
 * queries the existing subscription purchases. restoreFromCache runs the server products through
 * queryProductDetails and fetchProductDetails, which cache the details for launchPurchaseFlow and
 * store the priced products. Purchases from that query and from the client's update listener both
 * go through processPurchases, which filters out known tokens, acknowledges the rest, verifies
 * them with the server and applies the paid type. The flag subscriptionActive and the subject
 * subscriptionStatus share the active state.
 */
package billing;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.Gson;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;
import com.quasabex.talk.api.entity.request.PurchaseDTO;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.StringResources;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.di.NetworkServices;
import com.quasabex.talk.R;
import http.FeatureFlags;
import timber.log.Timber;

public final class BillingManager {
    /**
     * Null while no connection exists; startConnection2 builds a client only when this is null,
     * and both disconnect and onBillingServiceDisconnected reset it to null so a later start
     * creates a fresh one.
     */
    private BillingClient billingClient;
    private final ApplicationChat context;
    private final PurchaseDatabase database;
    private final NetworkServices apiProvider;
    /**
     * Raw map from store product id to ProductDetails, filled by fetchProductDetails and read by
     * launchPurchaseFlow; a product whose details never arrived has no entry, so its purchase flow
     * does nothing.
     */
    private final HashMap productDetailsById = new HashMap();
    /**
     * Set from response code 3 in setup or in a purchase update; when true, startConnection2 and
     * restoreFromCache return without doing any work.
     */
    private boolean subscriptionActive;
    /**
     * Replays its latest value to each new observer; the shown code only ever pushes TRUE into it.
     */
    private BehaviorSubject<Boolean> subscriptionStatus;

    public BillingManager(ApplicationChat applicationChat, NetworkServices networkServices, PurchaseDatabase purchaseDatabase) {
        this.subscriptionStatus = BehaviorSubject.create();
        this.context = applicationChat;
        this.apiProvider = networkServices;
        this.database = purchaseDatabase;
    }

    // Acknowledges purchased items and sends every purchase to the server.
    public static void acknowledgePurchases(BillingManager billingManager, List list) {
        // getClass() throws NullPointerException when billingManager is null, before any purchase
        // is touched.
        billingManager.getClass();
        
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            // Only a purchase in state 1 that is not yet acknowledged gets an acknowledge call,
            // and that call's result is ignored.
            if (purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    billingManager.billingClient.acknowledgePurchase(params, billingResult -> { });
                }
            }
            // Runs for each purchase whatever its state: verification happens on the computation
            // scheduler, the server's answer goes to applyPaidStatus, and errors are only logged.
            Single.just(purchase).subscribeOn(Schedulers.computation())
                    .flatMap(p -> requestPurchaseVerification(billingManager, p))
                    .subscribe(model -> applyPaidStatus(billingManager, purchase, model), Timber::e);
        }
    }

    public static Single<List<RemoteProduct>> connectAndSyncWithStore(BillingManager billingManager, Long timestamp) {
        // Fetches the server's product list through the billing API; the caller subscribes it on
        // the io scheduler.
        return billingManager.apiProvider.getBillingApi().getProducts();
    }

    /**
     * Callback of queryProductDetailsAsync: list holds the server products and list2 holds the
     * store details. Nothing is matched or cached unless the response code is 0 and list2 has
     * entries.
     */
    public static void fetchProductDetails(BillingManager billingManager, List list, BillingResult billingResult, List list2) {
        billingManager.getClass();
        if (billingResult.getResponseCode() == 0 && !list2.isEmpty()) {
            PurchaseDatabase purchaseDatabase = billingManager.database;
            purchaseDatabase.getClass();
            // Keeps the products the store knows and gives them the store's price and currency.
            Single.just((List<RemoteProduct>) list).map(products -> {
                ArrayList<RemoteProduct> known = new ArrayList<>();
                for (RemoteProduct product : products) {
                    for (ProductDetails details : (List<ProductDetails>) list2) {
                        // Example: server products A and B with store details only for A give a
                        // stored list of just A. A store id listed twice adds the same product
                        // twice.
                        if (details.getProductId().equals(product.getProductName())) {
                            List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                            // A matched product with no offer or no pricing phase is still kept,
                            // with its server price unchanged; otherwise the first phase of the
                            // first offer supplies the price.
                            if (offers != null && !offers.isEmpty() && !offers.get(0).getPricingPhases().getPricingPhaseList().isEmpty()) {
                                ProductDetails.PricingPhase phase = offers.get(0).getPricingPhases().getPricingPhaseList().get(0);
                                product.setPrice(phase.getFormattedPrice());
                                product.setCurrency(phase.getPriceCurrencyCode());
                            }
                            known.add(product);
                        }
                    }
                }
                return known;
            }).subscribeOn(Schedulers.io())
                    .subscribe(products -> PurchaseDatabase.replaceTokens(purchaseDatabase, products), Timber::e);
            Iterator it = list2.iterator();
            while (it.hasNext()) {
                ProductDetails productDetails = (ProductDetails) it.next();
                // Later details with the same id overwrite earlier ones.
                billingManager.productDetailsById.put(productDetails.getProductId(), productDetails);
            }
        }
        // The refresh time is saved even when the query failed or returned no details.
        AppPreferences.getInstance().putLong(AppPreferences.KEY_PRODUCTS_UPDATED_AT, System.currentTimeMillis());
        billingResult.getResponseCode();
        new Gson().toJson(list2);
    }

    public static void handlePurchasesUpdate(BillingManager billingManager, BillingResult bResult, List list) {
        // The store passes a null list when there are no purchases; nothing is processed then.
        if (list != null) {
            billingManager.processPurchases(list);
        } else {
            billingManager.getClass();
        }
        // Code 3 marks the subscription active, persists the flag and emits TRUE to observers.
        if (bResult.getResponseCode() == 3) {
            billingManager.subscriptionActive = true;
            AppPreferences.getInstance().putBoolean(AppPreferences.KEY_SUBSCRIPTION_ACTIVE, billingManager.subscriptionActive);
            Boolean success = Boolean.TRUE;
            billingManager.subscriptionStatus.onNext(success);
        }
        bResult.getResponseCode();
        String json = new Gson().toJson(list);
    }

    public static void queryProductDetails(BillingManager billingManager, List list) {
        // Returns without querying when there is no client or the server list is empty; each
        // server product name is asked for as a "subs" product.
        if (billingManager.billingClient != null && !list.isEmpty()) {
            ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
            for (RemoteProduct product : (List<RemoteProduct>) list) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(product.getProductName())
                        .setProductType("subs").build());
            }
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
            BillingClient client = billingManager.billingClient;
            if (client != null) {
                // The result comes back on the billing callback and is handed to
                // fetchProductDetails together with the original server list.
                client.queryProductDetailsAsync(params, (billingResult, details) -> fetchProductDetails(billingManager, list, billingResult, details));
            }
        }
    }

    public static void applyPaidStatus(BillingManager billingManager, Purchase purchase, AuthTokenModel model) {
        billingManager.getClass();
        new Gson().toJson(model);
        String purchaseToken = purchase.getPurchaseToken();
        // The token is saved before anything else, so filterNewPurchases skips this purchase on
        // later passes even if the rest of this method fails.
        billingManager.database.saveToken(purchaseToken);

        Integer paidType;
        Context context = null;
        // Missing token info counts as having no paid type.
        if (model.getTokenInfo() == null) {
            paidType = null;
        } else {
            paidType = model.getTokenInfo().getPaidType();
        }

        // Events are logged only when the paid state changes. Example: wasPaid false and paidType
        // 2 log a purchase with the first product id and store 2; paidType null with wasPaid true
        // logs a disabled event.
        boolean wasPaid = FeatureFlags.isPaid();
        context = billingManager.context;
        if (paidType != null) {
            if (!wasPaid) {
                AppMetricaLogger.reportSectionJson(R.string.metrica_cat_billing, context.getString(R.string.metrica_subscription_changed), context.getString(R.string.metrica_subscription_purchased), "API");
                AppMetricaLogger.reportSectionParam(R.string.metrica_cat_billing, context.getString(R.string.metrica_subscription_purchased), purchase.getProducts().get(0));
            }
            AppPreferences.getInstance().putInt(paidType, AppPreferences.KEY_PAID_TYPE);
        } else {
            if (wasPaid) {
                AppMetricaLogger.reportSectionJson(R.string.metrica_cat_billing, context.getString(R.string.metrica_subscription_changed), context.getString(R.string.metrica_subscription_disabled), "API");
            }
            // Without a paid type the stored paid type is removed and a missing flag is set,
            // whether or not it changed.
            AppPreferences.getInstance().putBoolean(AppPreferences.KEY_PAID_TYPE_MISSING, Boolean.TRUE);
            AppPreferences.getInstance().remove(AppPreferences.KEY_PAID_TYPE);
        }
    }

    // Keeps only purchases whose token is not stored locally yet.
    public static ArrayList filterNewPurchases(BillingManager billingManager, List list) {
        billingManager.getClass();
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                String purchaseToken = purchase.getPurchaseToken();
                // Each purchase whose token is unknown is logged with the remote-config value and
                // kept; known tokens are dropped silently.
                if (!billingManager.database.hasToken(purchaseToken)) {
                    // The (int) cast narrows the long, so a value outside the int range wraps.
                    int configValue = (int) com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong(StringResources.PURCHASE_LOG_KEY);
                    AppMetricaLogger.reportSectionJson(R.string.metrica_cat_billing, billingManager.context.getString(R.string.metrica_subscription_purchased), purchase.getProducts().get(0), String.valueOf(configValue));
                    arrayList.add(purchase);
                }
            } else { arrayList.size();
                // The loop ends only here, once the iterator is exhausted.
                return arrayList;
            }
        }
    }

    public static Single<AuthTokenModel> requestPurchaseVerification(BillingManager billingManager, Purchase purchase) {
        NetworkServices services = billingManager.apiProvider;
        // The request uses only the first product id; a purchase with an empty product list throws
        // IndexOutOfBoundsException.
        return services.getBillingApi().verifyPurchase(PurchaseDTO.getRequest(purchase.getProducts().get(0), purchase.getPurchaseToken()));
    }

    @SuppressLint("CheckResult")
    final void processPurchases(List<Purchase> list) {
        Single.just(list).subscribeOn(Schedulers.computation())
                .map(purchases -> filterNewPurchases(this, purchases))
                .subscribe(purchases -> acknowledgePurchases(this, purchases), Timber::e);
    }

    public final void launchPurchaseFlow(FragmentActivity activity, RemoteProduct product) {
        // Returns silently when the details were never cached, when they have no offer list or an
        // empty one, or when the client is null; otherwise the first offer's token is used.
        ProductDetails productDetails = (ProductDetails) this.productDetailsById.get(product.getProductName());
        if (productDetails != null) {
            if (productDetails.getSubscriptionOfferDetails() != null) {
                if (productDetails.getSubscriptionOfferDetails().isEmpty()) {
                    return;
                }
                String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                BillingFlowParams.ProductDetailsParams.Builder detailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                BillingFlowParams.ProductDetailsParams.Builder detailsBuilderWithDefaultOffer = detailsParamsBuilder.setProductDetails(productDetails).setOfferToken(offerToken);
                BillingFlowParams.ProductDetailsParams productDetailsParams = detailsBuilderWithDefaultOffer.build();
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(productDetailsParams)).build();
                if (billingClient != null) {
                    this.billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();
                }
            }
        }
    }

    @SuppressLint({"CheckResult"})
    public final void restoreFromCache() {
        // Skips the refresh once the subscription is active.
        if (this.subscriptionActive) return;

        // Reads the last refresh time, fetches the server products and then queries the store
        // details, all subscribed on the io scheduler.
        Single.fromCallable(new LastPurchaseCheckCallable())
                .flatMap(timestamp -> connectAndSyncWithStore(this, timestamp))
                .subscribeOn(Schedulers.io())
                .subscribe(products -> queryProductDetails(this, products), Timber::e);
    }

    public final Observable<Boolean> observeSubscription() {
        // hide() stops callers from casting back to the subject and pushing values themselves.
        return this.subscriptionStatus.hide();
    }

    public final void disconnect() {
        BillingClient billingClient = this.billingClient;
        if (billingClient != null) {
            // Ending the connection and then clearing the field lets startConnection2 build a new
            // client later.
            billingClient.endConnection();
            this.billingClient = null;
        }
    }

    public final void startConnection2() {
        // Builds a client only when none exists and the subscription is not already active; the
        // listener routes every purchase update to handlePurchasesUpdate.
        if (this.billingClient == null) {
            if (!this.subscriptionActive) {
                BillingClient.Builder builder = BillingClient.newBuilder(this.context).setListener((billingResult, purchases) -> handlePurchasesUpdate(this, billingResult, purchases));
                builder.enablePendingPurchases();
                BillingClient client = builder.build();
                this.billingClient = client;
                client.startConnection(new BillingClientStateListener() {

                    @Override
                    public void onBillingServiceDisconnected() {
                        // A lost service connection drops the client so the next startConnection2
                        // reconnects from scratch.
                        if (BillingManager.this.billingClient != null) {
                            BillingManager.this.billingClient.endConnection();
                        }
                        BillingManager.this.billingClient = null;
                    }

                    @Override
                    public void onBillingSetupFinished(@NonNull BillingResult bResult) {
                        bResult.getResponseCode();
                        // The flag becomes true only for setup code 3 and is persisted either way.
                        BillingManager.this.subscriptionActive = bResult.getResponseCode() == 3;
                        AppPreferences.getInstance().putBoolean(AppPreferences.KEY_SUBSCRIPTION_ACTIVE, BillingManager.this.subscriptionActive);
                        if (BillingManager.this.subscriptionActive) {
                            BillingManager.this.subscriptionStatus.onNext(Boolean.TRUE);
                        } else {
                            // subscriptionActive is false here, so restoreFromCache proceeds; the
                            // purchase query result then goes through PurchasesQueryListener to
                            // processPurchases.
                            BillingManager.this.restoreFromCache();
                            QueryPurchasesParams build = QueryPurchasesParams.newBuilder().setProductType("subs").build();
                            BillingManager.this.billingClient.queryPurchasesAsync(build, new PurchasesQueryListener(BillingManager.this));
                        }
                    }
                });
            }
        }
    }
}
