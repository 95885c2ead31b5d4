/*
 * Builds the HTTP stack once and exposes two Retrofit services, one for billing and one for
 * support. The constructor reads the socket URL from remote config and derives the REST base URL
 * from it. It then builds one OkHttpClient with a request interceptor, a logging interceptor and
 * fixed timeouts. Both services share that client and one Gson instance, and both use RxJava 2
 * call adapters. HttpUrl.get throws if the config string is not an http or https URL, so
 * construction fails in that case.
 */
package app.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.quasabex.talk.utils.RemoteConfigKeys;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import remote.BillingApi;
import remote.RequestInterceptor;
import remote.SupportApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Zusammensetzung, bestehend aus OkHttpClient
 * + interceptors. RetrofitBuilder etc.
 */
public final class NetworkServices {

    private final BillingApi billingApi;
    private final SupportApi supportApi;

    NetworkServices() {
        // The REST side of the chat server listens on the port after the socket's, on the same
        // host; the socket URL comes from remote config. Ends in "/" so the appended path
        // segments below form valid Retrofit base URLs.
        final HttpUrl socketUrl = HttpUrl.get(FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.SOCKET_URL));
        // For example, a socket URL on port 8443 gives port 8444 with path /api/v1/. A URL with no
        // explicit port uses the scheme default, so https gives 443 + 1 = 444.
        final String BASE_URL = socketUrl.newBuilder().port(socketUrl.port() + 1).encodedPath("/api/v1/").build().toString();

        final Gson gson = new GsonBuilder()
                .create();

        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At level NONE the interceptor passes every request through without logging anything.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // OkHttp runs application interceptors in the order they are added. RequestInterceptor
        // therefore sees each request before the logging interceptor does.
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(logging)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS);
        final OkHttpClient client = clientBuilder.build();

        // Retrofit requires a base URL that ends in "/". The trailing slash in "billing/" makes
        // relative endpoint paths resolve under that segment rather than replace it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL + "billing/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        billingApi = retrofit.create(BillingApi.class);

        // A second Retrofit instance is needed only because the base URL differs. The client, Gson
        // and call adapter setup are the same as for billing.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL + "support/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        supportApi = retrofit.create(SupportApi.class);
    }

    public BillingApi getBillingApi() { return billingApi; }
    public SupportApi getSupportApi() { return supportApi; }

}
