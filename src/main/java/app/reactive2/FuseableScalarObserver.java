/*
 * Delivers at most one value or error to a StreamObserver, optionally through queue fusion. The
 * inherited int is the state: 0 unfused, FUSED_EMPTY after fusion is accepted, FUSED_READY while a
 * value waits for poll, FUSED_CONSUMED after poll or clear, plus TERMINATED and DISPOSED. complete
 * and error check these flags first, so only the first terminal call reaches downstream.
 */
package app.reactive2;

import observer.StreamObserver;
import plugins.ErrorReporter;

public class FuseableScalarObserver<T> extends AbstractNoOfferQueue<T> {
    private static final int TERMINATED = 2;
    private static final int DISPOSED = 4;
    private static final int FUSED_EMPTY = 8;
    private static final int FUSED_READY = 16;
    private static final int FUSED_CONSUMED = 32;

    protected final StreamObserver<? super T> downstream;
    protected T value;
    
    public FuseableScalarObserver(StreamObserver<? super T> downstream) {
        this.downstream = downstream;
    }

    public final void complete(T v) {
        final int s = get();
        if ((s & (FUSED_CONSUMED | FUSED_READY | DISPOSED | TERMINATED)) != 0) {
            return;
        }

        StreamObserver<? super T> observer = this.downstream;

        // Exact match: only a fused, still empty state stores the value; state 0 emits it
        // directly.
        if (s == FUSED_EMPTY) {
            value = v;
            lazySet(FUSED_READY);
            // in fused mode the value is taken through poll()
            observer.onNext(null);
        } else {
            lazySet(TERMINATED);
            observer.onNext(v);
        }

        // Re-read because downstream may dispose from inside onNext, which suppresses onComplete.
        if (get() != DISPOSED) {
            observer.onComplete();
        }
    }

    public final void error(Throwable e) {
        if ((get() & (FUSED_CONSUMED | FUSED_READY | DISPOSED | TERMINATED)) != 0) {
            // A second terminal signal cannot go downstream, so the error goes to the global
            // reporter instead.
            ErrorReporter.reportUncaughtError(e);
            return;
        }
        lazySet(TERMINATED);
        downstream.onError(e);
    }

    @Override
    public final int requestFusion(int mode) {
        // Only a request that includes asynchronous mode is accepted and answered with it.
        if ((mode & 2) != 0) {
            lazySet(FUSED_EMPTY);
            // asynchronous fusion mode
            return 2;
        }
        // no fusion
        return 0;
    }

    public void onSuccess(T value) {
        complete(value);
    }

    public void onError(Throwable e) {
        error(e);
    }

    @Override
    public final boolean isEmpty() {
        // True in every state except FUSED_READY, so the fused consumer sees a value only between
        // complete and poll.
        return get() != FUSED_READY;

    }

    @Override
    public final void clear() {
        lazySet(FUSED_CONSUMED);
        value = null;
    }

    @Override
    public final boolean isDisposed() {
        return get() == DISPOSED;
    }

    @Override
    public void dispose() {
        set(DISPOSED);
        value = null;
    }

    @Override
    public final T poll() throws Exception {
        // Hands out the value once: it is cleared and the state moves to FUSED_CONSUMED, so a
        // second poll returns null.
        if (get() == FUSED_READY) {
            T v = value;
            value = null;
            lazySet(FUSED_CONSUMED);
            return v;
        }
        return null;
    }
}
