/*
 * Assembles the Retrofit client for the chat server's REST API. The constructor wires a default
 * Gson converter and an OkHttp client with a request interceptor, a silenced logger and fixed
 * timeouts. It then turns the RestRemoteApi interface into a working implementation, which
 * getRestRemoteApi returns.
 */
package com.quasabex.talk.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quasabex.talk.api.network.RestRemoteApi;
import remote.RequestInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApi {

    private final RestRemoteApi mRestApi;

    /**
     * Package-private, so only classes in this package, such as RepositoriesFacade, can create the
     * client.
     */
    RetrofitApi() {
        Gson gson = new GsonBuilder().create();

        // Level NONE keeps the logger in the chain but makes it record nothing, so raising the
        // level turns on HTTP logging with no other change.
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);

        // RequestInterceptor is added first, so it runs before the logger on each request. Writes
        // may take 60 seconds, longer than the 20-second read and connect limits.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(logger)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();

        // Relative paths in RestRemoteApi resolve against this base URL, which ends in a slash as
        // Retrofit requires; the RxJava2 adapter is what lets interface methods return Single.
        mRestApi = new Retrofit.Builder()
                .baseUrl("https://im.chat.example/api/v1/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(RestRemoteApi.class);
    }

    public RestRemoteApi getRestRemoteApi() {
        return mRestApi;
    }
}
