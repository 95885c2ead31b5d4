/*
 * Holds keys looked up once from string resources when the class initializes, plus getString,
 * which passes any resource id straight to ResourceLookup.
 */
package com.quasabex.talk.utils;

import com.quasabex.talk.R;
import resources.ResourceLookup;

public final class StringResources {

    static {
        // Static blocks and field initializers run in textual order, so FirebaseRemoteConfig is
        // obtained and rc_key_init_1 looked up before any constant is assigned; that lookup's
        // result is discarded.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        ResourceLookup.getString(R.string.rc_key_init_1);
    }

    /**
     * Each constant is fixed at class initialization and does not change while the process runs.
     */
    public static final String LATEST_VERSION_CODE = ResourceLookup.getString(R.string.rc_key_1);
    public static final String KEY_BLOCKED_VERSION = ResourceLookup.getString(R.string.rc_key_2);
    public static final String KEY_MIN_SUPPORTED_VERSION = ResourceLookup.getString(R.string.rc_key_3);

    static {
        // Runs after the first three constants and before the rest.
        ResourceLookup.getString(R.string.rc_key_init_2);
    }

    public static final String KEY_OPTIONAL_UPDATE_ENABLED = ResourceLookup.getString(R.string.rc_key_4);
    public static final String KEY_OPTIONAL_UPDATE_APP_ID = ResourceLookup.getString(R.string.rc_key_5);
    public static final String AD_SHOW_INTERVAL = ResourceLookup.getString(R.string.rc_key_6);
    public static final String BANNER_CENTER = ResourceLookup.getString(R.string.rc_key_7);
    public static final String PURCHASE_LOG_KEY = ResourceLookup.getString(R.string.rc_key_8);
    public static final String RATE_FEEDBACK_MODE = ResourceLookup.getString(R.string.rc_key_9);
    public static final String RATE_VIEW_MODE_KEY = ResourceLookup.getString(R.string.rc_key_10);
    public static final String SUBSCRIBE_MODAL_INTERVAL = ResourceLookup.getString(R.string.rc_key_11);
    public static final String TOGGLE_BILLING = ResourceLookup.getString(R.string.rc_key_12);
    public static final String stringResource13 = ResourceLookup.getString(R.string.rc_key_13);
    public static final String stringResource14 = ResourceLookup.getString(R.string.rc_key_14);
    public static final String stringResource15 = ResourceLookup.getString(R.string.rc_key_15);
    public static final String stringResource16 = ResourceLookup.getString(R.string.rc_key_16);
    public static final String stringResource17 = ResourceLookup.getString(R.string.rc_key_17);
    public static final String stringResource18 = ResourceLookup.getString(R.string.rc_key_18);

    static {
        // Runs last, once every constant has been assigned.
        ResourceLookup.getString(R.string.rc_key_init_3);
    }

    /**
     * Reads the resource on each call, unlike the constants above.
     */
    public static String getString(int resId) {
        return ResourceLookup.getString(resId);
    }

}
