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

    public static final String stringResource1 = ResourceLookup.getString(2131886402);
    public static final String stringResource2 = ResourceLookup.getString(2131886405);
    public static final String stringResource3 = ResourceLookup.getString(2131886404);

    static {
        ResourceLookup.getString(2131886393);
    }

    public static final String stringResource4 = ResourceLookup.getString(2131886399);
    public static final String stringResource5 = ResourceLookup.getString(2131886400);
    public static final String stringResource6 = ResourceLookup.getString(2131886401);
    public static final String stringResource7 = ResourceLookup.getString(2131886386);
    public static final String stringResource8 = ResourceLookup.getString(2131886387);
    public static final String stringResource9 = ResourceLookup.getString(2131886403);
    public static final String stringResource10 = ResourceLookup.getString(2131886388);
    public static final String stringResource11 = ResourceLookup.getString(2131886385);
    public static final String stringResource12 = ResourceLookup.getString(2131886392);
    public static final String stringResource13 = ResourceLookup.getString(2131886390);
    public static final String stringResource14 = ResourceLookup.getString(2131886391);
    public static final String stringResource15 = ResourceLookup.getString(2131886389);
    public static final String stringResource16 = ResourceLookup.getString(2131886384);
    public static final String stringResource17 = ResourceLookup.getString(2131886396);
    public static final String stringResource18 = ResourceLookup.getString(2131886395);

    static {
        ResourceLookup.getString(2131886397);
    }

}
