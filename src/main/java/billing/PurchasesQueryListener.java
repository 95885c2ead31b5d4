/*
 * Receives the result of the subscription purchase query that BillingManager starts once setup
 * finishes. It passes the purchase list straight to processPurchases, which filters, acknowledges
 * and verifies it, whatever the response code.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.gson.Gson;

import java.util.List;

public final class PurchasesQueryListener implements PurchasesResponseListener {
    public final BillingManager billing;

    public PurchasesQueryListener(BillingManager billingManager) {
        this.billing = billingManager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult bResult, List list) {
        BillingManager billingManager = this.billing;
        billingManager.getClass();
        bResult.getResponseCode();
        String json = new Gson().toJson(list);
        billingManager.processPurchases(list);
    }
}
