/*
 * Minimal CoroutineScope that holds the context it was built with and returns it unchanged;
 * toString shows that context.
 */
package coroutines.internal;

import coroutines.CoroutineScope;
import stdlib.coroutines.CoroutineContext;

public final class CoroutineScopeImpl implements CoroutineScope {
    private final CoroutineContext coroutineContext;

    public CoroutineScopeImpl(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + this.coroutineContext + ')';
    }
}
