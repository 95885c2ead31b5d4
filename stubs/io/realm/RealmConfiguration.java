// Stand-in for io.realm.RealmConfiguration (Realm Java): names the in-memory store of the Realm
// stand-in and carries its schema version.
package io.realm;

/**
 * Keeps only the name, schema version and delete flag; unlike Realm, building one needs no earlier
 * Realm.init call, where Realm throws IllegalStateException.
 */
public class RealmConfiguration {
    final String name;
    final long schemaVersion;
    final boolean deleteRealmIfMigrationNeeded;

    RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.schemaVersion = builder.schemaVersion;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** A store opened with another schema version is emptied instead of failing. */
        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
