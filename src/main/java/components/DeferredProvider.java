/*
 * Lets a provider be supplied after consumers ask for it. Handlers given to whenAvailable before
 * setProvider are chained through CompositeSubscriber and all run when setProvider arrives, in the
 * order they were added; handlers added later run at once. The EmptyProvider instance marks the
 * unset state and is compared by identity.
 */
package components;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import inject.Deferred;
import inject.Provider;

final class DeferredProvider<T> implements Provider<T>, Deferred<T> {
    private static final com.yandex.div2.f_2 DEFAULT_DELEGATE = new com.yandex.div2.f_2(24);
    private static final EmptyProvider UNSET_PROVIDER = new EmptyProvider();
    @GuardedBy("this")
    private Deferred.Handler<T> delegate;
    private volatile Provider<T> provider;

    private DeferredProvider(com.yandex.div2.f_2 initialDelegate, Provider initialProvider) {
        this.delegate = initialDelegate;
        this.provider = initialProvider;
    }

    static <T> DeferredProvider<T> create() {
        return new DeferredProvider<>(DEFAULT_DELEGATE, UNSET_PROVIDER);
    }

    static <T> DeferredProvider<T> ofProvider(Provider<T> provider) {
        // Starts with the provider already set, so whenAvailable runs handlers at once and
        // setProvider throws.
        return new DeferredProvider<>(null, provider);
    }

    @Override
    public final void whenAvailable(@NonNull Deferred.Handler<T> handler) {
        Provider<T> current;
        // A volatile read first avoids locking once a provider is set.
        Provider<T> initial = this.provider;
        EmptyProvider emptyProvider = UNSET_PROVIDER;
        if (initial != emptyProvider) {
            handler.handle(initial);
            return;
        }
        synchronized (this) {
            current = this.provider;
            // Still unset: chain the handler so it runs once a provider arrives.
            if (current == emptyProvider) {
                Deferred.Handler<T> previous = this.delegate;
                this.delegate = new CompositeSubscriber(previous, handler);
                // Null here means the handler was queued and must not run now.
                current = null;
            }
        }
        // The handler runs outside the lock, so slow handlers do not block other callers.
        if (current != null) {
            handler.handle(current);
        }
    }

    final void setProvider(Provider<T> newProvider) {
        // setProvider may be called only once per instance, and only while the unset marker is
        // still in place.
        if (this.provider != UNSET_PROVIDER) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        Deferred.Handler<T> handler;
        synchronized (this) {
            handler = this.delegate;
            this.delegate = null;
            this.provider = newProvider;
        }
        // The whole queued chain runs outside the lock, after the provider is published.
        handler.handle(newProvider);
    }

    @Override
    public final T get() {
        // Before setProvider this returns null from EmptyProvider.
        return this.provider.get();
    }
}
