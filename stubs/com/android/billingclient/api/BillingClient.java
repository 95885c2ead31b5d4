// Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing, not served here): it connects,
// lists product details for what the app asks, and answers a purchase flow as a purchase sheet that the user closed
// (launched, then USER_CANCELED with no purchases); it reports no purchases, so everyone is unpaid.
// Only a test's own call to setPurchasesForTesting can make it report a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Every listener is called on the main thread, as the library does. */
public class BillingClient {
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_NOT_OWNED = 8;

    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    private static final List<Purchase> testPurchases = new ArrayList<>();
    private static volatile String lastLaunch;

    private final PurchasesUpdatedListener listener;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int state = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * For tests only: the purchases that queryPurchasesAsync reports from now on (none by default,
     * and none after a call with null). The app never calls this.
     */
    public static void setPurchasesForTesting(List<Purchase> purchases) {
        synchronized (testPurchases) {
            testPurchases.clear();
            if (purchases != null) {
                testPurchases.addAll(purchases);
            }
        }
    }

    /** For tests only: "productId offerToken" of the last purchase flow launched, or null. The app never calls this. */
    public static String lastLaunchForTesting() {
        return lastLaunch;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener listener) {
        if (state == CLOSED) {
            main.post(() -> listener.onBillingSetupFinished(new BillingResult(SERVICE_DISCONNECTED)));
            return;
        }
        state = CONNECTED;
        main.post(() -> listener.onBillingSetupFinished(new BillingResult(OK)));
    }

    public void endConnection() {
        state = CLOSED;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (state != CONNECTED) {
            main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(SERVICE_DISCONNECTED), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases;
        synchronized (testPurchases) {
            purchases = new ArrayList<>(testPurchases);
        }
        main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(OK), purchases));
    }

    /** One ProductDetails per product asked for, each without offers. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (state != CONNECTED) {
            main.post(() -> listener.onProductDetailsResponse(new BillingResult(SERVICE_DISCONNECTED), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        main.post(() -> listener.onProductDetailsResponse(new BillingResult(OK), details));
    }

    /** Acknowledges a purchase that a test set; any other token is not owned. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = ITEM_NOT_OWNED;
        if (state != CONNECTED) {
            code = SERVICE_DISCONNECTED;
        } else {
            synchronized (testPurchases) {
                for (int i = 0; i < testPurchases.size(); i++) {
                    if (params.purchaseToken.equals(testPurchases.get(i).getPurchaseToken())) {
                        testPurchases.set(i, testPurchases.get(i).acknowledged());
                        code = OK;
                    }
                }
            }
        }
        final int responseCode = code;
        main.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(responseCode)));
    }

    /** There is no purchase sheet here: the flow starts (OK) and the listener hears that the user closed it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (state != CONNECTED) {
            return new BillingResult(SERVICE_DISCONNECTED);
        }
        BillingFlowParams.ProductDetailsParams product = params.productDetailsParamsList.get(0);
        lastLaunch = product.productDetails.getProductId() + " " + product.offerToken;
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null));
        return new BillingResult(OK);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(listener);
        }
    }
}
