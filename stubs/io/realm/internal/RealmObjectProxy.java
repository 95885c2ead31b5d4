// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java): the interface of the managed proxy
// classes that Realm's annotation processor generates. The stand-in store generates no proxies, so
// no model object ever implements it; the models only test for it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
