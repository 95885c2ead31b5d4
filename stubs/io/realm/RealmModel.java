// Stand-in for io.realm.RealmModel (Realm Java): marker interface of the classes the stand-in store
// keeps.
package io.realm;

public interface RealmModel {
}
