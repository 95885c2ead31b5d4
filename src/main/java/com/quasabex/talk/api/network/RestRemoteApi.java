/*
 * Describes the two billing HTTP calls that Retrofit implements: fetching the active product list,
 * and posting a completed purchase, which answers with an auth token model. Each returns a Single
 * that emits one response or an error.
 */
package com.quasabex.talk.api.network;

import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;
import com.quasabex.talk.api.entity.request.PurchaseDTO;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RestRemoteApi {

    @GET("billing/products")
    Single<List<RemoteProduct>> getActiveProducts();

    @POST("billing/purchased")
    Single<AuthTokenModel> purchased(@Body PurchaseDTO purchaseDTO);

}
