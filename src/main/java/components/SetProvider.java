/*
 * Collects providers and resolves them into one set on the first get. Providers added before that
 * are queued in pendingProviders; providers added afterwards are resolved at once into the same
 * set.
 */
package components;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import inject.Provider;

final class SetProvider<T> implements Provider {
    private volatile Set<Provider<T>> pendingProviders;
    private volatile Set<T> instances;

    static SetProvider<?> fromProviders(Collection<Provider<?>> collection) {
        // The collection must really be a Set, or this cast throws ClassCastException.
        Set providers = (Set) collection;
        SetProvider<Object> setProvider = new SetProvider<Object>(0);
        setProvider.instances = null;
        setProvider.pendingProviders = Collections.newSetFromMap(new ConcurrentHashMap());
        setProvider.pendingProviders.addAll(providers);
        return setProvider;
    }

    private synchronized void resolvePending() {
        // Runs under the lock from get, after instances exists; clearing the queue afterwards
        // means its providers are resolved only once.
        for (Provider<T> provider : pendingProviders) {
            instances.add(provider.get());
        }
        pendingProviders = null;
    }

    final synchronized void addProvider(Provider<T> provider) {
        if (instances == null) {
            pendingProviders.add(provider);
        } else {
            // After the first get, a new provider is resolved right away and shows up in views
            // already returned.
            instances.add(provider.get());
        }
    }

    @Override
    public final Object get() {
        // Double-checked initialization on the volatile field, so only one thread resolves the
        // queue.
        if (instances == null) {
            synchronized (this) {
                if (instances == null) {
                    instances = Collections.newSetFromMap(new ConcurrentHashMap());
                    resolvePending();
                }
            }
        }
        // A read-only view over the live set, not a copy.
        return Collections.unmodifiableSet(instances);
    }

    SetProvider() {
        // throw null raises NullPointerException, so the int constructor is the usable one.
        throw null;
    }

    public SetProvider(int unused) {}
}
