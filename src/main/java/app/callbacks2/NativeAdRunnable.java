/*
 * Defers a call that pairs a target with a boolean and one value. Kind 0 passes a String to D5.b,
 * kind 1 an N6 to L6.a, kind 2 a MaxAd to a MaxNativeAdListener through gc.y, and any other kind a
 * Long to ChatFragment.onRateResult.
 */
package app.callbacks2;

import com.applovin.impl.gc;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.inmobi.media.D5;
import com.inmobi.media.L6;
import com.inmobi.media.N6;
import com.quasabex.talk.chat.anon.ChatFragment;

public final class NativeAdRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object value;

    /**
     * The arguments come in the order kind, target, value, flag, while run() passes flag and value
     * in whatever order each target method needs.
     */
    public NativeAdRunnable(int kind, Object target, Object value, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.value = value;
    }

    public NativeAdRunnable(L6 l6, N6 n6, boolean isExpired) {
        this(1, l6, n6, isExpired);
    }

    public NativeAdRunnable(boolean valid, MaxNativeAdListener maxNativeAdListener, MaxAd maxAd) {
        this(2, maxNativeAdListener, maxAd, valid);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                D5.b((D5) target, flag, (String) value);
                break;
            case 1:
                L6.a((L6) target, (N6) value, flag);
                break;
            case 2:
                gc.y(flag, (MaxNativeAdListener)target, (MaxAd)value);
                break;
            // Reached for any kind other than 0, 1 or 2; value must then be a Long or null, or the
            // cast throws ClassCastException.
            default:
                ChatFragment.onRateResult((ChatFragment) target, flag, (Long) value);
        }
    }
}
