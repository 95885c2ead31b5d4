package remote;

import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;
import com.quasabex.talk.api.entity.request.PurchaseDTO;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The server's billing calls, relative to the ".../api/v1/billing/" base URL of NetworkServices.
 */
public interface BillingApi {

    /** The product catalogue; the store prices are merged in by BillingManager. */
    @GET("products")
    Single<List<RemoteProduct>> getProducts();

    /** Asks the server to verify a store purchase; it answers with the user's token info. */
    @POST("purchased")
    Single<AuthTokenModel> verifyPurchase(@Body PurchaseDTO purchase);
}
