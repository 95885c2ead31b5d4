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
import com.my.tracker.obfuscated.E0_2;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;
import com.quasabex.talk.api.entity.request.PurchaseDTO;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.StringResources;
import com.yandex.mobile.ads.impl.X0_2;

import io.reactivex.internal.operators.single.h_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.bridge.Dispatcher;
import app.bridge.ListenerAdapter;
import app.di.NetworkServices;
import http.FeatureFlags;
import functions.DurationFormatter;
import app.support.handlers.DelegatingCallback;
import observable.ObservableWrapper;
import app.reactive2.CallbackSingleObserver;
import reactive.Single;
import registration.RegistrationCallback;
import schedulers.Schedulers;
import subjects.ValueSubject;
import task.CallbackAdapter;
import app.task.ChatEndedCallback;

public final class BillingManager {
    private BillingClient billingClient;
    private final ApplicationChat context;
    private final PurchaseDatabase database;
    private final NetworkServices apiProvider;
    private final HashMap productDetailsById = new HashMap();
    private boolean subscriptionActive;
    private ValueSubject<Boolean> subscriptionStatus;

    public BillingManager(ApplicationChat applicationChat, NetworkServices networkServices, PurchaseDatabase purchaseDatabase) {
        this.subscriptionStatus = ValueSubject.create();
        this.context = applicationChat;
        this.apiProvider = networkServices;
        this.database = purchaseDatabase;
    }

    // Acknowledges purchased items and sends every purchase to the server.
    public static void acknowledgePurchases(BillingManager billingManager, List list) {
        billingManager.getClass();
        
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            if (purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    billingManager.billingClient.acknowledgePurchase(params, new com.yandex.div.json.a_2(24));
                }
            }
            h_2 scheduled = new io.reactivex.internal.operators.single.e(purchase).scheduleOn(Schedulers.computation());
            ListenerAdapter listenerAdapter = new ListenerAdapter(billingManager, 17);
            
            Single request = new io.reactivex.internal.operators.single.c_2(scheduled, listenerAdapter);
            RegistrationCallback callbackAdapter = new RegistrationCallback(11, billingManager, purchase);
            com.yandex.div2.f_2 errorHandler = new com.yandex.div2.f_2(25);
            
            request.subscribe(new CallbackSingleObserver(callbackAdapter, errorHandler));
        }
    }

    public static Single connectAndSyncWithStore(BillingManager billingManager, Long timestamp) {
        return billingManager.apiProvider.getBillingApi().getProducts();
    }

    public static void fetchProductDetails(BillingManager billingManager, List list, BillingResult billingResult, List list2) {
        billingManager.getClass();
        if (billingResult.getResponseCode() == 0 && !list2.isEmpty()) {
            PurchaseDatabase purchaseDatabase = billingManager.database;
            purchaseDatabase.getClass();
            DurationFormatter.requireNonNull(list, "value is null");
            io.reactivex.internal.operators.single.e source = new io.reactivex.internal.operators.single.e(list);
            com.yandex.div.core.view2.divs.tabs.a_2 mapper = new com.yandex.div.core.view2.divs.tabs.a_2(list2);
            
            Single mapped = new io.reactivex.internal.operators.single.f_2(source, mapper).scheduleOn(Schedulers.io());
            ListenerAdapter saver = new ListenerAdapter(purchaseDatabase, 18);
            com.yandex.div2.h_2 errorHandler = new com.yandex.div2.h_2(20);
            
            mapped.subscribe(new CallbackSingleObserver(saver, errorHandler));
            Iterator it = list2.iterator();
            while (it.hasNext()) {
                ProductDetails productDetails = (ProductDetails) it.next();
                billingManager.productDetailsById.put(productDetails.getProductId(), productDetails);
            }
        }
        AppPreferences.getInstance().putLong(AppPreferences.KEY_PRODUCTS_UPDATED_AT, System.currentTimeMillis());
        billingResult.getResponseCode();
        new Gson().toJson(list2);
    }

    public static void handlePurchasesUpdate(BillingManager billingManager, BillingResult bResult, List list) {
        if (list != null) {
            billingManager.processPurchases(list);
        } else {
            billingManager.getClass();
        }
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
        if (billingManager.billingClient != null && !list.isEmpty()) {
            ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
            for (RemoteProduct product : (List<RemoteProduct>) list) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(product.getProductName())
                        .setProductType("subs").build());
            }
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
            BillingClient client = billingManager.billingClient;
            if (client != null) {
                client.queryProductDetailsAsync(params, new X0_2(2, billingManager, list));
            }
        }
    }

    public static void applyPaidStatus(BillingManager billingManager, Purchase purchase, AuthTokenModel model) {
        billingManager.getClass();
        new Gson().toJson(model);
        String purchaseToken = purchase.getPurchaseToken();
        billingManager.database.saveToken(purchaseToken);

        Integer paidType;
        Context context = null;
        if (model.getTokenInfo() == null) {
            paidType = null;
        } else {
            paidType = model.getTokenInfo().getPaidType();
        }

        boolean isChatGptEnabled = FeatureFlags.isEnabled();
        context = billingManager.context;
        if (paidType != null) {
            if (!isChatGptEnabled) {
                AppMetricaLogger.reportJsonInfo(2131886619, context.getString(2131886643), context.getString(2131886129), "API");
                AppMetricaLogger.reportInfoKeyed(2131886619, context.getString(2131886129), purchase.getProducts().get(0));
            }
            AppPreferences.getInstance().putInt(paidType, AppPreferences.KEY_PAID_TYPE);
        } else {
            if (isChatGptEnabled) {
                AppMetricaLogger.reportJsonInfo(2131886619, context.getString(2131886643), context.getString(2131886644), "API");
            }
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
                if (!billingManager.database.hasToken(purchaseToken)) {
                    int configValue = (int) com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong(StringResources.PURCHASE_LOG_KEY);
                    AppMetricaLogger.reportJsonInfo(2131886619, billingManager.context.getString(2131886129), purchase.getProducts().get(0), String.valueOf(configValue));
                    arrayList.add(purchase);
                }
            } else { arrayList.size();
                return arrayList;
            }
        }
    }

    public static Single sendPurchase(BillingManager billingManager, Purchase purchase) {
        NetworkServices services = billingManager.apiProvider;
        return services.getBillingApi().verifyPurchase(PurchaseDTO.getRequest(purchase.getProducts().get(0), purchase.getPurchaseToken()));
    }

    @SuppressLint("CheckResult")
    final void processPurchases(List<Purchase> list) {
        DurationFormatter.requireNonNull(list, "value is null");
        h_2 scheduled = new io.reactivex.internal.operators.single.e(list).scheduleOn(Schedulers.computation());
        androidx.core.view.inputmethod.a_2 filter = new androidx.core.view.inputmethod.a_2(this);
        Single filtered = new io.reactivex.internal.operators.single.f_2(scheduled, filter);
        CallbackAdapter callbackAdapter = new CallbackAdapter(this, 13);
        E0_2 errorHandler = new E0_2(29);
        filtered.subscribe(new CallbackSingleObserver(callbackAdapter, errorHandler));
    }

    public final void launchPurchaseFlow(FragmentActivity activity, RemoteProduct product) {
        ProductDetails productDetails = (ProductDetails) this.productDetailsById.get(product.getProductName());
        if (productDetails != null) {
            if (productDetails.getSubscriptionOfferDetails() != null) {
                if (productDetails.getSubscriptionOfferDetails().isEmpty()) {
                    return;
                }
                String offerToken = ((ProductDetails.SubscriptionOfferDetails) productDetails.getSubscriptionOfferDetails().get(0)).getOfferToken();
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
        if (this.subscriptionActive) return;

        LastPurchaseCheckCallable callable = new LastPurchaseCheckCallable();
        io.reactivex.internal.operators.single.d castCallable = new io.reactivex.internal.operators.single.d(callable);

        ChatEndedCallback chatEndedCallback = new ChatEndedCallback(this, 9);

        Single callbackSingle = new io.reactivex.internal.operators.single.c_2(castCallable, chatEndedCallback);
        h_2 singleJust = callbackSingle.scheduleOn(Schedulers.io());

        Dispatcher dispatcher = new Dispatcher(this, 15);
        com.yandex.div2.c_2 errorHandler = new com.yandex.div2.c_2(25);
        singleJust.subscribeCallbacks(dispatcher, errorHandler);
    }

    public final ObservableWrapper observeSubscription() {
        ValueSubject<Boolean> status = this.subscriptionStatus;
        status.getClass();
        ObservableWrapper subscriptionStatusObservable = new ObservableWrapper(status);
        return subscriptionStatusObservable;
    }

    public final void disconnect() {
        BillingClient billingClient = this.billingClient;
        if (billingClient != null) {
            billingClient.endConnection();
            this.billingClient = null;
        }
    }

    public final void startConnection2() {
        if (this.billingClient == null) {
            if (!this.subscriptionActive) {
                BillingClient.Builder builder = BillingClient.newBuilder(this.context).setListener(new DelegatingCallback(this, 11));
                builder.enablePendingPurchases();
                BillingClient client = builder.build();
                this.billingClient = client;
                client.startConnection(new BillingClientStateListener() {

                    @Override
                    public void onBillingServiceDisconnected() {
                        if (BillingManager.this.billingClient != null) {
                            BillingManager.this.billingClient.endConnection();
                        }
                        BillingManager.this.billingClient = null;
                    }

                    @Override
                    public void onBillingSetupFinished(@NonNull BillingResult bResult) {
                        bResult.getResponseCode();
                        BillingManager.this.subscriptionActive = bResult.getResponseCode() == 3;
                        AppPreferences.getInstance().putBoolean(AppPreferences.KEY_SUBSCRIPTION_ACTIVE, BillingManager.this.subscriptionActive);
                        if (BillingManager.this.subscriptionActive) {
                            BillingManager.this.subscriptionStatus.onNext(Boolean.TRUE);
                        } else {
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
