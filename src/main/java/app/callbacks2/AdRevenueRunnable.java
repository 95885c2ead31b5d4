/*
 * Defers a callback that takes a boolean and one object besides the target. Kind 0 forwards a JSON
 * string to D5.a, kind 1 forwards a MaxAd to gc.G with a MaxAdListener, and any other kind
 * forwards a MaxAd to gc.h with a MaxAdRevenueListener.
 */
package app.callbacks2;

import com.applovin.impl.gc;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.inmobi.media.D5;

public final class AdRevenueRunnable implements Runnable {
    public final int kind;
    public final boolean flag;
    public final Object target;
    public final Object value;

    /**
     * The kind passed here decides which listener type target must be: 1 expects a MaxAdListener,
     * and any kind other than 0 or 1 expects a MaxAdRevenueListener.
     */
    public AdRevenueRunnable(boolean flag, Object target, MaxAd ad, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
        value = ad;
    }

    public AdRevenueRunnable(D5 d5, boolean shown, String json) {
        kind = 0;
        target = d5;
        flag = shown;
        value = json;
    }

    @Override
    public final void run() {
        boolean z = flag;
        Object target = this.target;
        Object value = this.value;
        switch (kind) {
            case 0:
                D5.a((D5) target, z, (String) value);
                break;
            case 1:
                gc.G(z, (MaxAdListener)target, (MaxAd)value);
                break;
            default:
                gc.h(z, (MaxAdRevenueListener)target, (MaxAd)value);
                break;
        }
    }
}
