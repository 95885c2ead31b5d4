/*
 * Builds the billing objects once from the application and hands them out through getters. One
 * NetworkServices instance is created here and shared by the billing manager and the subscription
 * repository; it is not kept as a field. The purchase database is built first because the billing
 * manager takes it as a constructor argument.
 */
package app.di;

import com.quasabex.talk.ApplicationChat;

import billing.BillingManager;
import billing.PurchaseDatabase;
import billing.SubscriptionRepository;

/**
 * DI контейнер для приложения
 */
public final class AppDependencies {

    private final PurchaseDatabase purchaseTokenStore;
    private final BillingManager   billingRepository;
    private final SubscriptionRepository           apiClient;

    public AppDependencies(ApplicationChat app) {
        purchaseTokenStore = new PurchaseDatabase(app);
        NetworkServices network = new NetworkServices();

        billingRepository = new BillingManager(
                app,
                network,
                purchaseTokenStore
        );

        apiClient = new SubscriptionRepository(network);
    }

    /**
     * Returns the PurchaseDatabase built in the constructor.
     */
    public PurchaseDatabase getBillingRepository() { return purchaseTokenStore; }
    /**
     * Returns the BillingManager built in the constructor.
     */
    public BillingManager getPurchaseTokenStore() { return billingRepository; }
    public SubscriptionRepository getSubscriptionRepository() { return apiClient; }

}
