/*
 * Reads the last product refresh time from preferences, returning 0 when none was ever stored.
 */
package billing;

import com.quasabex.talk.utils.AppPreferences;

import java.util.concurrent.Callable;

public final class LastPurchaseCheckCallable implements Callable<Long> {
    @Override
    public final Long call() {
        return AppPreferences.getInstance().getLong(AppPreferences.KEY_PRODUCTS_UPDATED_AT, 0L);
    }
}
