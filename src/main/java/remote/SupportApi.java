package remote;

import com.quasabex.talk.api.entity.pojo.rest.SupportModel;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server's support calls, relative to the ".../api/v1/support/" base URL of NetworkServices.
 * Both answer with the address, title and subject of a support e-mail.
 */
public interface SupportApi {

    /** Support mail about a report: last is the reported dialog's id. */
    @GET("report")
    Single<SupportModel> getStatus(@Query("last") long last, @Query("limit") Integer limit);

    /** Support mail from the menu or the billing screen. */
    @GET("mail")
    Single<SupportModel> getFlagged(@Query("flagged") boolean flagged);
}
