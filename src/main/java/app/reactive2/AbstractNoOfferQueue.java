package app.reactive2;

import fusion.FusionQueue;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractNoOfferQueue<T> extends AtomicInteger implements FusionQueue<T> {
    /**
     * Consumers take values only through poll, so any offer from outside is rejected.
     */
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
