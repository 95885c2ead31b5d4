/*
 * Opens the messages.realm database at schema version 1. When the schema changes, the file is
 * deleted instead of migrated.
 */
package com.quasabex.talk.utils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmUtils {

    public static Realm getRealmMessages() {
        return Realm.getInstance(new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(1)
                .name("messages.realm")
                .build());
    }

}
