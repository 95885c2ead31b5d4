/*
 * Handler bound to an MTGMediaView that turns messages into calls back into that view: what 3
 * carrying a View runs one accessor only when a check on that View passes, what 1 runs another,
 * and what 2 or any other code does nothing. Exceptions are printed, never thrown out of
 * handleMessage.
 */
package com.mintegral.msdk.nativex.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class MTGMediaView$1 extends Handler {
    final MTGMediaView mediaView;

    MTGMediaView$1(MTGMediaView paramMTGMediaView) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so messages
        // run on that thread.
        super();
        this.mediaView = paramMTGMediaView;
    }

    @Override
    public final void handleMessage(android.os.Message paramMessage) {
        try {
            if (paramMessage != null) {
                switch (paramMessage.what) {
                    case 3: {
                        Object localObject = paramMessage.obj;
                        // A null or non-View obj ends handling with no call.
                        if ((localObject == null) || (!(localObject instanceof View)))
                            break;
                        View localView = (View) localObject;
                        if (!MTGMediaView.access$9400(this.mediaView, localView))
                            break;
                        MTGMediaView.access$12900(this.mediaView);
                        return;
                    }
                    case 2:
                        return;
                    case 1:
                        MTGMediaView.access$12800(this.mediaView);
                        return;
                    default:
                        return;
                }
            }
        } catch (Exception localException) {
            ThrowableExtension.printStackTrace(localException);
        }
    }
}
