/*
 * Wraps the support API's two requests, subscribing each on the io scheduler so network work
 * leaves the caller's thread. The arguments, including a null limit, are passed through unchanged.
 */
package billing;

import app.di.NetworkServices;

import com.quasabex.talk.api.entity.pojo.rest.SupportModel;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class SubscriptionRepository {
    private final NetworkServices apiProvider;

    public SubscriptionRepository(NetworkServices networkServices) {
        this.apiProvider = networkServices;
    }

    public final Single<SupportModel> fetchStatus(long last, Integer limit) {
        return this.apiProvider.getSupportApi().getStatus(last, limit).subscribeOn(Schedulers.io());
    }

    public final Single<SupportModel> fetchFlagged(boolean applyDiscountsAndClear) {
        return this.apiProvider.getSupportApi().getFlagged(applyDiscountsAndClear).subscribeOn(Schedulers.io());
    }
}
