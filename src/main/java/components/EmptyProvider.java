/*
 * Returns null from get; DeferredProvider uses one shared instance as its unset marker.
 */
package components;

import inject.Provider;

public final class EmptyProvider implements Provider {
    @Override
    public final Object get() {
        return null;
    }
}
