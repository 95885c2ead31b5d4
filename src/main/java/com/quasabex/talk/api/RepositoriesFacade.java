/*
 * Builds the data layer once and hands out its three repositories. The constructor creates one
 * database repository and one RetrofitApi. The remote and billing repositories both receive that
 * same database repository, and billing also receives the same RetrofitApi instance.
 */
package com.quasabex.talk.api;

import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.api.repository.BillingRepository;
import com.quasabex.talk.api.repository.DatabaseRepository;
import com.quasabex.talk.api.repository.RemoteApiRepository;

public class RepositoriesFacade {

    private final DatabaseRepository mDatabaseRepository;
    private final RemoteApiRepository mApiRepository;
    private final BillingRepository mBillingRepository;

    /**
     * The database repository must be built first, because both other repositories take it as a
     * constructor argument.
     */
    public RepositoriesFacade(ApplicationChat applicationChat) {
        mDatabaseRepository = new DatabaseRepository(applicationChat);
        RetrofitApi retrofitApi = new RetrofitApi();
        mApiRepository = new RemoteApiRepository(retrofitApi, mDatabaseRepository);
        mBillingRepository = new BillingRepository(applicationChat, retrofitApi, mDatabaseRepository);
    }

    public RemoteApiRepository getApiRepository() {
        return mApiRepository;
    }

    public DatabaseRepository getDatabaseRepository() {
        return mDatabaseRepository;
    }

    public BillingRepository getBillingRepository() {
        return mBillingRepository;
    }
}
