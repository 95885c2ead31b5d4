package app.di;

import com.quasabex.talk.ApplicationChat;

import billing.BillingManager;
import billing.PurchaseDatabase;
import billing.SubscriptionRepository;

import startup.Bootstrap;

import tracking.AnalyticsTracker;

/**
 * DI контейнер для приложения
 */
public final class AppDependencies {

    private final PurchaseDatabase purchaseTokenStore;
    private final BillingManager   billingRepository;
    private final AnalyticsTracker        analytics;
    private final SubscriptionRepository           apiClient;

    public AppDependencies(ApplicationChat app) {
        // Created first because BillingManager receives it below.
        purchaseTokenStore = new PurchaseDatabase(app);
        // Runs before the tracker and network stack are built.
        Bootstrap.init();
        analytics = new AnalyticsTracker();

        // One instance is shared by BillingManager and SubscriptionRepository, so both use the
        // same client and API objects.
        NetworkServices network = new NetworkServices();

        billingRepository = new BillingManager(
                app,
                network,
                purchaseTokenStore
        );

        apiClient = new SubscriptionRepository(network);
    }

    public BillingManager getBillingRepository() { return billingRepository; }
    public PurchaseDatabase getPurchaseTokenStore() { return purchaseTokenStore; }
    public AnalyticsTracker getAnalytics() { return analytics; }
    public SubscriptionRepository getSubscriptionRepository() { return apiClient; }

}
