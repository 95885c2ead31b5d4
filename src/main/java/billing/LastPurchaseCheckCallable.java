package billing;

import com.quasabex.talk.utils.AppPreferences;

import java.util.concurrent.Callable;

public final class LastPurchaseCheckCallable implements Callable {
    @Override
    public final Object call() {
        return AppPreferences.getInstance().getLong(AppPreferences.KEY_PRODUCTS_UPDATED_AT, 0L);
    }
}
