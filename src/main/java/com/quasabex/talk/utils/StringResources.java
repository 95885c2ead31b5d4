package com.quasabex.talk.utils;

import resources.ResourceLookup;

/**
 * The strings are read once when the class is initialized and never change after that.
 */
public final class StringResources {

    static {
        // Java runs static blocks and field initializers top to bottom, so this call runs before
        // any lookup in this class.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        // The result is discarded; only the lookup call itself has an effect. The same holds for
        // the other bare lookups below.
        ResourceLookup.getString(2131886394);
    }

    public static final String LATEST_VERSION_CODE = ResourceLookup.getString(2131886402);
    public static final String KEY_BLOCKED_VERSION = ResourceLookup.getString(2131886405);
    public static final String KEY_MIN_SUPPORTED_VERSION = ResourceLookup.getString(2131886404);

    static {
        ResourceLookup.getString(2131886393);
    }

    public static final String KEY_OPTIONAL_UPDATE_ENABLED = ResourceLookup.getString(2131886399);
    public static final String KEY_OPTIONAL_UPDATE_APP_ID = ResourceLookup.getString(2131886400);
    public static final String AD_SHOW_INTERVAL = ResourceLookup.getString(2131886401);
    public static final String BANNER_CENTER = ResourceLookup.getString(2131886386);
    public static final String PURCHASE_LOG_KEY = ResourceLookup.getString(2131886387);
    public static final String RATE_FEEDBACK_MODE = ResourceLookup.getString(2131886403);
    public static final String RATE_VIEW_MODE_KEY = ResourceLookup.getString(2131886388);
    public static final String SUBSCRIBE_MODAL_INTERVAL = ResourceLookup.getString(2131886385);
    public static final String TOGGLE_BILLING = ResourceLookup.getString(2131886392);
    public static final String stringResource13 = ResourceLookup.getString(2131886390);
    public static final String stringResource14 = ResourceLookup.getString(2131886391);
    public static final String stringResource15 = ResourceLookup.getString(2131886389);
    public static final String stringResource16 = ResourceLookup.getString(2131886384);
    public static final String stringResource17 = ResourceLookup.getString(2131886396);
    public static final String stringResource18 = ResourceLookup.getString(2131886395);

    static {
        ResourceLookup.getString(2131886397);
    }

    public static String getString(int resId) {
        return ResourceLookup.getString(resId);
    }

}
