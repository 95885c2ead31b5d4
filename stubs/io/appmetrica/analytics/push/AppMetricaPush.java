// Stand-in for io.appmetrica.analytics.push.AppMetricaPush (AppMetrica push, not served here): there are no
// AppMetrica push campaigns on this machine.
package io.appmetrica.analytics.push;

import android.content.Context;

public final class AppMetricaPush {
    private AppMetricaPush() {
    }

    public static void activate(Context context) {
    }
}
