// Stand-in for io.realm.RealmChangeListener (Realm Java): called with the results after a commit
// that changed the objects of their class.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
