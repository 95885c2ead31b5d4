package billing;

import app.di.NetworkServices;

import io.reactivex.internal.operators.single.f_2;
import io.reactivex.internal.operators.single.h_2;

import schedulers.Schedulers;

public final class SubscriptionRepository {
    private final NetworkServices apiProvider;

    public SubscriptionRepository(NetworkServices networkServices) {
        this.apiProvider = networkServices;
    }

    public final f_2 fetchStatus(long last, Integer limit) {
        h_2 scheduled = this.apiProvider.getSubscriptionApi().getStatus(last, limit).scheduleOn(Schedulers.io());
        com.yandex.div2.f_2 mapper = new com.yandex.div2.f_2(26);
        
        return new f_2(scheduled, mapper);
    }

    public final f_2 fetchFlagged(boolean applyDiscountsAndClear) {
        h_2 scheduled = this.apiProvider.getSubscriptionApi().getFlagged(applyDiscountsAndClear).scheduleOn(Schedulers.io());
        com.yandex.div2.f_2 mapper = new com.yandex.div2.f_2(26);
        
        return new f_2(scheduled, mapper);
    }
}
