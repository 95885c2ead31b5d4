/*
 * Retrofit-style call that runs asynchronously through a CallResponseCallback or synchronously via
 * execute, and that can be cancelled or cloned.
 */
package app.network;

import java.io.IOException;

import retrofit2.Response;

public interface RetrofitCall<T> extends Cloneable {
    void enqueue(CallResponseCallback<T> callback);

    void cancel();

    RetrofitCall<T> clone();

    Response<T> execute() throws IOException;

    boolean isCanceled();
}
