/*
 * Connects to Google Play Billing for subscriptions, keeps the local product catalogue priced, and
 * reports each purchase to the server. startFetching builds one BillingClient. Once setup
 * finishes, it loads products from the database or the REST API and turns them into SKU queries
 * whose prices DatabaseRepository stores, and it reads the subscription purchase history.
 * Purchases from that history or from the update listener pass through checkPurchases, which drops
 * tokens already recorded and sends the rest to the server. Only a successful reply records a
 * token, so a failed send is tried again on the next check.
 */
package com.quasabex.talk.api.repository;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.Utils;
import com.quasabex.talk.api.RetrofitApi;
import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;
import com.quasabex.talk.api.entity.request.PurchaseDTO;
import com.quasabex.talk.utils.Preference;
import com.quasabex.talk.utils.YandexMetricaUtils;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class BillingRepository {
    /**
     * Null before startFetching, after stopFetching and after a service disconnect; every use
     * below checks for null first.
     */
    private BillingClient mBillingClient;
    private final ApplicationChat mApplicationChat;
    private final RetrofitApi mApi;
    private final DatabaseRepository mDatabaseRepository;

    public BillingRepository(ApplicationChat applicationChat,
                             RetrofitApi api,
                             DatabaseRepository databaseRepository) {
        mApplicationChat = applicationChat;
        mApi = api;
        mDatabaseRepository = databaseRepository;
    }

    public void startFetching() {
        // While a client exists a second call returns here, so it does not open another connection
        // or register another listener.
        if (mBillingClient != null) {
            return;
        }

        mBillingClient = BillingClient.newBuilder(mApplicationChat)
                .setListener(this::onPurchasesUpdated)
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int code) {
                Log.e("billing", "onBillingSetupFinished: " + code);
                // Products are refreshed before the null check and whatever the setup code is;
                // getSkuDetailsAsync repeats the null check itself.
                getRemoteProducts();
                // A disconnect may already have cleared the client by the time setup finishes.
                if (mBillingClient == null) {
                    return;
                }
                // Get a list of recent subscriptions along with their purchase details
                mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, (code1, list) -> {
                    Log.e("billing", "onPurchaseHistoryResponse code: " + code1);
                    Log.e("billing", "onPurchaseHistoryResponse list size: " + (list == null ? 0 : list.size()));
                    if (list != null) {
                        checkPurchases(list);
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Ending and dropping the client lets a later startFetching build a new one
                // instead of returning early.
                if (mBillingClient != null) {
                    mBillingClient.endConnection();
                }
                mBillingClient = null;
                Log.e("billing", "onBillingServiceDisconnected");
            }
        });
    }

    private void checkPurchases(List<Purchase> list) {
        // Runs on the shared single-thread scheduler, so the synchronous database lookups stay off
        // the main thread and batches are filtered one after another.
        Single.just(list)
                .subscribeOn(Schedulers.single())
                .map(purchases -> {
                    List<Purchase> onlyNew = new ArrayList<>();
                    for (Purchase purchase : purchases) {
                        // A stored token means the server already accepted this purchase, so only
                        // unseen tokens go on to be sent.
                        if (!mDatabaseRepository.existPurchaseToken(purchase.getPurchaseToken())) {
                            // The analytics event carries the SKU and the current ads_visible_type
                            // remote-config value, read as a long and cast to int.
                            int wasPaidType = (int) FirebaseRemoteConfig.getInstance().getLong("ads_visible_type");
                            YandexMetricaUtils.event("Ads", "Куплена подписка", purchase.getSku(), String.valueOf(wasPaidType));
                            onlyNew.add(purchase);
                        }
                    }
                    Log.e("billing", "size1 : " + onlyNew.size());
                    return onlyNew;
                })
                .subscribe(purchases -> {
                    // Each new purchase gets its own server request through sendPurchaseToServer.
                    for (Purchase purchase : purchases) {
                        sendPurchaseToServer(purchase);
                    }
                });
    }

    private void sendPurchaseToServer(Purchase purchase) {
        // Posts the SKU and token to the server. On success the token is stored so checkPurchases
        // skips it next time, and the returned paid type is compared with the billing_paid_type
        // preference to emit change events. On error only a log line is written and the token
        // stays unstored, so the purchase is sent again on the next check.
        Single.just(purchase)
                .subscribeOn(Schedulers.single())
                .flatMap(purchase1 -> mApi.getRestRemoteApi()
                        .purchased(PurchaseDTO.getRequest(purchase1.getSku(), purchase1.getPurchaseToken())))
                .subscribe(authTokenModel -> {
                    Log.e("billing", "purchase sent to server");
                    mDatabaseRepository.sentPurchaseToken(purchase.getPurchaseToken());
                    Integer paidType = authTokenModel.getTokenInfo().getPaidType();
                    // Whether the key is present, not its value, records if a paid type was
                    // already known.
                    boolean contains = Preference.getInstance().contains("billing_paid_type");

                    // Example: key absent and server returns 2, so both purchase events fire and 2
                    // is stored; key holds 2 and server returns 3, so no event fires and 3
                    // overwrites it; key present and server returns null, so the disable event
                    // fires and the key is removed.
                    if (paidType != null) {
                        if (!contains) {
                            // если был null а теперь не null
                            YandexMetricaUtils.event("Ads", "Изменение подписки", "Куплена подписка", "API");
                            YandexMetricaUtils.event("Ads", "Куплена подписка", purchase.getSku());
                        }
                        Preference.getInstance().put("billing_paid_type", paidType);
                    } else {
                        if (contains) {
                            // если был не null а теперь null
                            YandexMetricaUtils.event("Ads", "Изменение подписки", "Отключена подписка", "API");
                        }
                        Preference.getInstance().remove("billing_paid_type");
                    }
                }, throwable -> {
                    Log.e("billing", Log.getStackTraceString(throwable));
                });
    }

    public void stopFetching() {
        // Ending and nulling the client makes the next startFetching reconnect from scratch.
        if (mBillingClient != null) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    /**
     * Uses the cached catalogue when the last fetch fell in the same hour of the day as now and a
     * timestamp exists; otherwise it calls the REST API. Example: last fetch at 14:10 and now
     * 14:50 reads the database, while now 15:05 calls the API.
     */
    public void getRemoteProducts() {
        // A missing preference reads as 0, the epoch, so the contains check below is what sends
        // the first run to the API.
        Single.fromCallable(() -> new DateTime(Preference.getInstance().getLong("last_products", 0)))
                .flatMap(lastTime -> {
                    boolean contains = Preference.getInstance().contains("last_products");
                    if (lastTime.getHourOfDay() == DateTime.now().getHourOfDay() && contains)
                        return mDatabaseRepository.getActiveProducts().firstOrError();
                    else return mApi.getRestRemoteApi().getActiveProducts();
                })
                .subscribeOn(Schedulers.io())
                .doAfterSuccess(remoteProducts ->
                        Preference.getInstance().put("last_products", System.currentTimeMillis()))
                .subscribe(remoteProducts -> {
                    // The SKU lookup needs a connected client; without one getSkuDetailsAsync
                    // returns early and the stored products stay unchanged.
                    getSkuDetailsAsync(remoteProducts);
                }, throwable -> Log.e("billing", Log.getStackTraceString(throwable)));
    }

    private void getSkuDetailsAsync(List<RemoteProduct> list) {
        List<String> skuList = new ArrayList<>();
        for (RemoteProduct remoteProduct : list) {
            skuList.add(remoteProduct.getProductName());
        }
        // The name list is built first, but with no client no query runs and nothing is saved.
        if (mBillingClient == null) {
            return;
        }

        mBillingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                        .setSkusList(skuList)
                        .setType(BillingClient.SkuType.SUBS)
                        .build(),
                (responseCode, skuDetailsList) -> {
                    // 0 is the billing library's OK response; any other code leaves the stored
                    // products as they were.
                    if (responseCode == 0) {
                        if (skuDetailsList != null) {
                            // Play prices are merged into the products and the table is replaced;
                            // see DatabaseRepository.saveProducts.
                            mDatabaseRepository.saveProducts(list, skuDetailsList);
                        }
                    }
                    Log.e("billing", "onSkuDetailsResponse code: " + responseCode);
                    Log.e("billing", "onSkuDetailsResponse list: " + new Gson().toJson(skuDetailsList));
                });
    }

    /**
     * Play's update callback for new or changed purchases; a non-null list takes the same
     * filter-and-send path as the purchase history.
     */
    private void onPurchasesUpdated(int code, List<Purchase> list) {
        if (list != null) {
            checkPurchases(list);
        }
        Log.e("billing", "code: " + code);
        Log.e("billing", "list size: " + (list == null ? 0 : list.size()));
    }

    public void buyProduct(Activity activity, RemoteProduct remoteProduct) {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();

        // The account id is Utils.sha256 applied to Utils.purchasePayload for the product.
        BillingFlowParams params = builder
                .setAccountId(Utils.sha256(Utils.purchasePayload(remoteProduct)))
                .setSku(remoteProduct.getProductName())
                .setType(BillingClient.SkuType.SUBS)
                .build();
        // With no connected client nothing happens and no purchase screen appears.
        if (mBillingClient != null) {
            mBillingClient.launchBillingFlow(activity, params);
        }
    }
}
