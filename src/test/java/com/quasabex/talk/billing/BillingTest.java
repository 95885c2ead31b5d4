/*
 * Drives the premium screen and the premium checks end to end against the local test chat server,
 * with the billing client's testing hooks in place of the store. Each test starts the app through
 * BillingAppStart. The after-hook clears the test purchases, so one test's purchase list never
 * reaches the next. The tests open the screen from the menu and from settings, check plan prices
 * and plan choice, launch a purchase that is never completed, and send a purchase token the server
 * refuses.
 */
package com.quasabex.talk.billing;

import static com.quasabex.talk.billing.BillingAppStart.shown;
import static com.quasabex.talk.billing.BillingAppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.menu.MenuFragment;
import com.quasabex.talk.utils.AdManager;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.SettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.CompletableFuture;

import billing.BillingManager;
import http.FeatureFlags;
import retrofit2.HttpException;

/** The premium screen, its products and purchase, and the premium checks, against the chat server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @After
    public void noTestPurchases() {
        BillingClient.setPurchasesForTesting(null);
    }

    private static BillingFragment openFromMenu(MainActivity main) {
        main.showFragment(new MenuFragment());
        // The menu appears only after the looper has run, so the click waits for it.
        waitFor(() -> shown(main, MenuFragment.class) != null);
        shown(main, MenuFragment.class).requireView().findViewById(com.quasabex.talk.R.id.billing).performClick();
        assertTrue("the premium screen opens from the menu", waitFor(() -> shown(main, BillingFragment.class) != null));
        return shown(main, BillingFragment.class);
    }

    @Test
    public void menuOpensPremiumWithServerPricesAndBuyingLeavesTheUserUnpaid() {
        MainActivity main = BillingAppStart.start();
        BillingFragment billing = openFromMenu(main);

        // The server's catalogue, through the store's product details and Room, reaches the plans.
        assertTrue("week and month prices arrive", waitFor(() -> "149".contentEquals(billing.mBillingPayWeekAmount.getText())
                && "399".contentEquals(billing.mBillingPayMonthAmount.getText())));
        // Only the week and month plan views show; the year view must stay hidden.
        assertEquals(View.VISIBLE, billing.mBillingPayWeek.getVisibility());
        assertEquals(View.VISIBLE, billing.mBillingPayMonth.getVisibility());
        assertEquals(View.GONE, billing.mBillingPayYear.getVisibility());
        assertTrue("month is preselected", billing.mRadioMonth.isChecked());

        billing.mBillingPayWeek.performClick();
        assertTrue(waitFor(() -> billing.mRadioWeek.isChecked())); // idles: the click listener takes the next click after that
        assertFalse(billing.mRadioMonth.isChecked());
        billing.requireView().findViewById(com.quasabex.talk.R.id.fragment_billing_pay_button).performClick();
        // Nothing marks the end of the purchase flow, so the looper just runs for 2 s before the
        // checks.
        BillingAppStart.idleFor(2000);

        // The chosen plan's flow is launched, and the closed purchase sheet leaves the user unpaid:
        // the screen still offers plans and no support.
        assertEquals("premium_week premium_week:offer", BillingClient.lastLaunchForTesting());
        // The user must be unpaid in both places: the feature flag and the stored subscription
        // flag.
        assertFalse(FeatureFlags.isPaid());
        assertFalse(AppPreferences.getInstance().getBoolean(AppPreferences.KEY_SUBSCRIPTION_ACTIVE, false));
        assertEquals(View.VISIBLE, billing.mBillingPayWeek.getVisibility());
        assertEquals(View.GONE, billing.mSupportViews.get(0).getVisibility());
    }

    @Test
    public void settingsOpensPremium() {
        MainActivity main = BillingAppStart.start();
        main.showFragment(new MenuFragment());
        waitFor(() -> shown(main, MenuFragment.class) != null);
        shown(main, MenuFragment.class).requireView().findViewById(com.quasabex.talk.R.id.settings).performClick();
        assertTrue(waitFor(() -> shown(main, SettingsFragment.class) != null));

        View removeAds = shown(main, SettingsFragment.class).requireView().findViewById(2131363326);
        assertEquals("billing is offered to an unpaid user", View.VISIBLE, removeAds.getVisibility());
        removeAds.performClick();
        assertTrue("the premium screen opens from settings", waitFor(() -> shown(main, BillingFragment.class) != null));
    }

    @Test
    public void anUnknownPurchaseTokenIsRefusedAndPremiumChecksStayShut() throws Exception {
        // A month purchase whose token the server has no record of. It is handed to the billing
        // client before the start, so billing finds it when it starts.
        Purchase purchase = new Purchase("{\"productId\":\"premium_month\",\"purchaseToken\":\"token-nobody-paid\","
                + "\"purchaseState\":1,\"acknowledged\":false}", "");
        BillingClient.setPurchasesForTesting(Collections.singletonList(purchase));
        MainActivity main = BillingAppStart.start();
        // getPurchaseTokenStore answers the BillingManager that the verification call takes.
        BillingManager manager = ((ApplicationChat) RuntimeEnvironment.getApplication()).getComponent().getPurchaseTokenStore();

        try {
            // blockingGet rethrows the HTTP error, so reaching fail means the server accepted the
            // token.
            BillingManager.requestPurchaseVerification(manager, purchase).blockingGet();
            fail("the server verified a purchase token it never issued");
        } catch (HttpException refused) {
            // The server must refuse with 402 Payment Required.
            assertEquals(402, refused.code());
        }
        // The app's own reconciliation of that purchase at billing start got the same answer.
        BillingAppStart.idleFor(2000);
        // No paid type is stored, and the repository does not keep the refused token.
        assertFalse(AppPreferences.getInstance().contains(AppPreferences.PAID_TYPE));
        // hasToken runs on a pool thread through supplyAsync, not on the main thread the test runs
        // on.
        assertFalse(CompletableFuture.supplyAsync(() -> ((ApplicationChat) RuntimeEnvironment.getApplication())
                .getComponent().getBillingRepository().hasToken("token-nobody-paid")).get());

        assertFalse(FeatureFlags.isPaid());
        assertFalse(FeatureFlags.isPremium());
        assertFalse(FeatureFlags.hasPremium());
        assertFalse(FeatureFlags.isAdsDisabled());
        assertTrue(FeatureFlags.isRemoveAdsAvailable());
        // The banner is requested with this activity set, and an unpaid user must get one.
        AdManager.setActivity(main);
        assertNotNull("ads stay on for an unpaid user", AdManager.getBanner());

        BillingFragment billing = openFromMenu(main);
        // Even after the refusal, the screen shows the purchase views and hides the support views.
        assertEquals(View.VISIBLE, billing.mPurchaseViews.get(3).getVisibility());
        assertEquals(View.GONE, billing.mSupportViews.get(0).getVisibility());
    }
}
