/*
 * Wraps a provider so that its get runs at most once and every call returns the cached result.
 */
package components;

import inject.Provider;

public final class LazyProvider<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile Object value = UNINITIALIZED;
    private volatile Provider<T> provider;

    public LazyProvider(Provider<T> provider) {
        this.provider = provider;
    }

    // Double-checked initialization; the delegate is released after the first call.
    @Override
    public final T get() {
        T result = (T) this.value;
        Object unset = UNINITIALIZED;
        if (result == unset) {
            synchronized (this) {
                result = (T) this.value;
                // A null result is cached too, since only the UNINITIALIZED marker triggers a
                // call; later calls return null without asking the delegate again.
                if (result == unset) {
                    result = this.provider.get();
                    this.value = result;
                    // Dropping the delegate lets it be garbage-collected once the value exists.
                    this.provider = null;
                }
            }
        }
        return result;
    }
}
