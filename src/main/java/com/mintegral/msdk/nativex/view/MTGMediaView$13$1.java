/*
 * Runnable run for an MTGMediaView$13 that, on its outer MTGMediaView, calls one accessor when x
 * exists but has no parent, and also exits full screen on o if o reports it. It then always sends
 * G a message whose what is 2 when h_3 is set, else 1.
 */
package com.mintegral.msdk.nativex.view;

import android.os.Message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.mintegral.msdk.base.utils.h;

final class MTGMediaView$13$1 implements Runnable {
    final MTGMediaView$13 owner;

    MTGMediaView$13$1(MTGMediaView$13 paramAnonymous13) {
        this.owner = paramAnonymous13;
    }

    @Override
    public final void run() {
        try {
            if ((this.owner.this$0.x != null) && (this.owner.this$0.x.getParent() == null)) {
                MTGMediaView.access$11100(this.owner.this$0);
                if ((this.owner.this$0.o != null) && (this.owner.this$0.o.curIsFullScreen())) {
                    h.b("MTGMediaView", "handler mPlayerView.setExitFullScreen();");
                    this.owner.this$0.o.setExitFullScreen();
                }
            }
            // The message is sent whether or not the detach branch ran.
            Message localMessage = Message.obtain();
            if (this.owner.this$0.h_3)
                localMessage.what = 2;
            else
                localMessage.what = 1;
            this.owner.this$0.G.sendMessage(localMessage);
        } catch (Throwable localThrowable) {
            ThrowableExtension.printStackTrace(localThrowable);
        }
    }
}
