/*
 * Opens the messages Realm with the same configuration on each call; each returned instance must
 * be closed by its caller. A schema change deletes the file instead of migrating it.
 */
package com.quasabex.talk.utils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public final class RealmProvider {
    public static Realm getRealm() {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(1)
                .name("messages.realm")
                .build();
        return Realm.getInstance(config);
    }
}
