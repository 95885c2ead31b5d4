/*
 * Runs one static, no-argument method chosen by the selector, so an instance holds no state beyond
 * that number.
 */
package app.callbacks2;

import com.applovin.impl.yp;
import com.inmobi.media.R4_2;
import com.inmobi.media.w2_2;
import com.tapjoy.TapjoyConnectCore;
import com.tapjoy.TapjoyPluginAPI;

public final class StartupRunnable implements Runnable {
    public final int selector;

    public StartupRunnable(int i) {
        this.selector = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                R4_2.c();
                return;
            case 1:
                w2_2.a();
                return;
            case 2:
                TapjoyConnectCore.h();
                return;
            case 3:
                TapjoyPluginAPI.a();
                return;
            case 4:
                yp.c();
                return;
            // Every selector outside 0 to 4 runs the executor helper.
            default:
                com.vungle.ads.internal.executor.f_2.c();
                return;
        }
    }
}
