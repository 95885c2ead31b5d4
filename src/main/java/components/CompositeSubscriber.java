/*
 * Chains two handlers so one handle call runs the first and then the second with the same
 * provider; nesting these keeps handlers in the order they were added.
 */
package components;

import inject.Deferred;
import inject.Provider;

public final class CompositeSubscriber implements Deferred.Handler {
    public final Deferred.Handler first;
    public final Deferred.Handler second;

    public CompositeSubscriber(Deferred.Handler first, Deferred.Handler second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void handle(Provider provider) {
        this.first.handle(provider);
        this.second.handle(provider);
    }
}
