/*
 * Callback for an asynchronous RetrofitCall: either a failure with its throwable or the raw
 * response.
 */
package app.network;

import retrofit2.Response;

public interface CallResponseCallback<T> {
    void onFailure(RetrofitCall<T> call, Throwable t);

    void onResponse(Response response);
}
