/*
 * Forwards a Task's success result, together with a stored W3.l_2, to one of two static handlers.
 * Selector 0 picks S0_2.a and any other value picks h1_2.a. The result is passed on as an untyped
 * Object, so each handler gets whatever the task produced.
 */
package app.callbacks2;

import com.chartboost.sdk.impl.h1_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.inmobi.media.S0_2;

public final class SuccessDispatchListener implements OnSuccessListener {
    public final int selector;
    public final W3.l_2 listener;

    public SuccessDispatchListener(W3.l_2 listener, int i) {
        this.selector = i;
        this.listener = listener;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.selector) {
            case 0:
                S0_2.a(this.listener, obj);
                return;
            default:
                h1_2.a(this.listener, obj);
                return;
        }
    }
}
