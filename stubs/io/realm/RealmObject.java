// Stand-in for io.realm.RealmObject (Realm Java): base class of the stored models; an instance kept
// by the stand-in store is "managed" and can delete itself from it.
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** The store that keeps this very instance, if any. Transient, so Gson and the store skip it. */
    transient Realm.Store realm$store;

    /** Removes this managed object from its store; it must run inside a write transaction. */
    public final void deleteFromRealm() {
        Realm.Store store = realm$store;
        if (store == null || !store.isManaged(this)) {
            throw new IllegalStateException("Object malformed: this object is not managed by Realm, or it was already deleted.");
        }
        store.checkInWriteTransaction();
        store.remove(this);
    }
}
