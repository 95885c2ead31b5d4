/*
 * Defers one listener notification that carries a boolean, a string and a payload object. Each
 * public constructor fixes its own kind: 0 for the N4_2 and L1 arguments, 1 for the MAX listener
 * and 2 for the presenter. Because the general constructor is private, a kind can't be paired with
 * wrongly typed arguments. run() then forwards flag, label and payload to the matching method.
 */
package app.callbacks2;

import com.applovin.impl.gc;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.inmobi.media.L1;
import com.inmobi.media.N4_2;
import com.inmobi.media.h2_2;

public final class AdListenerRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final String label;
    public final Object payload;

    /**
     * Private, so kind can be set only through the typed constructors below.
     */
    private AdListenerRunnable(Object target, boolean flag, String label, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.label = label;
        this.payload = payload;
    }

    public AdListenerRunnable(String adUnitId, boolean isShown, N4_2 inMobiInterstitial, L1 adMetaInfo) {
        this(inMobiInterstitial, isShown, adUnitId, adMetaInfo, 0);
    }

    public AdListenerRunnable(com.vungle.ads.internal.presenter.f_2 presenter, boolean isShown, String reference, String adMarkup) {
        this(presenter, isShown, reference, adMarkup, 2);
    }

    public AdListenerRunnable(boolean isShown, MaxAdListener adListener, String adUnitId, MaxError error) {
        this(adListener, isShown, adUnitId, error, 1);
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 goes to the presenter branch, and only the kind-2 constructor
        // creates such an instance.
        switch (kind) {
            case 0:
                h2_2.a(label, flag, (N4_2) target, (L1) payload);
                return;
            case 1:
                gc.E(flag, (MaxAdListener) target, label, (MaxError) payload);
                return;
            default:
                com.vungle.ads.internal.presenter.f_2.c((com.vungle.ads.internal.presenter.f_2) target, flag, label, (String) payload);
        }
    }
}
