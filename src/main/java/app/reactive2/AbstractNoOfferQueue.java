/*
 * Queue base for fused operators. State sits in the inherited int, and offer always throws because
 * values never enter from outside.
 */
package app.reactive2;

import io.reactivex.internal.fuseable.QueueDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractNoOfferQueue<T> extends AtomicInteger implements QueueDisposable<T> {
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
