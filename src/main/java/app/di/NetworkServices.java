package app.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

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

    /**
     * Ends in "/" so the appended path segments below form valid Retrofit base URLs.
     */
    private static final String BASE_URL      = "https://api.chatapp.example/api/v1/";

    private final BillingApi billingApi;
    private final SupportApi supportApi;

    NetworkServices() {
        final Gson gson = new GsonBuilder()
                .create();

        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The interceptor stays installed, but at level NONE it logs nothing.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(logging)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS);
        // One client is shared by both Retrofit instances, so its interceptors and settings apply
        // to every request of both APIs.
        final OkHttpClient client = clientBuilder.build();

        // The trailing "/" in "billing/" is required by Retrofit and makes relative endpoint paths
        // resolve under it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL + "billing/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        billingApi = retrofit.create(BillingApi.class);

        // Same Gson, call adapter and client; only the base path differs.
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
