/*
 * Holds the REST API wrapper and the database repository passed in at construction, and defines no
 * operations of its own.
 */
package com.quasabex.talk.api.repository;

import com.quasabex.talk.api.RetrofitApi;

public class RemoteApiRepository {

    private final RetrofitApi mApi;
    private final DatabaseRepository mDatabaseRepository;

    public RemoteApiRepository(RetrofitApi api, DatabaseRepository databaseRepository) {
        mApi = api;
        mDatabaseRepository = databaseRepository;
    }
}
