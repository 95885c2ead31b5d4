// Stand-in for com.android.billingclient.api.BillingClientStateListener (Google Play Billing, not served here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
