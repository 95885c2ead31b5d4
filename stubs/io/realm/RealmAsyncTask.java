// Stand-in for io.realm.RealmAsyncTask (Realm Java): handle of an asynchronous transaction.
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
