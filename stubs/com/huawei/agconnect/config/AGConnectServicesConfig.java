// Stand-in for com.huawei.agconnect.config.AGConnectServicesConfig (Huawei AppGallery Connect, not served here):
// no agconnect-services.json is shipped, so no value is known.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    private AGConnectServicesConfig() {
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return null;
    }
}
