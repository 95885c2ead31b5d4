/*
 * Adapts a single-value source to a stream source. Every stream subscriber is wrapped in a
 * CancellableSubscriber, which subscribes to the value source and forwards completion and errors
 * downstream. Once the upstream handle arrives, the wrapper passes itself downstream as the
 * subscription, so a downstream cancel also disposes the upstream handle.
 */
package app.rx.callable;

import io.reactivex.internal.disposables.DisposableHelper;

import app.reactive.StreamSubscriber;

import app.rx.core.StreamSource;
import app.rx.core.ValueObserver;
import app.rx.core.ValueSource;

import app.rx.disposables.DisposableHandle;

import app.rx.subscriptions.SingleValueSubscription;

public final class FlowableFromSource<T> extends StreamSource<T> {
    final ValueSource<T> source;

    public FlowableFromSource(ValueSource<T> source) {
        this.source = source;
    }

    @Override
    protected final void subscribeActual(StreamSubscriber<? super T> subscriber) {
        // Subscription is lazy: nothing reaches the value source until a stream subscriber
        // arrives.
        this.source.subscribe(new CancellableSubscriber(subscriber));
    }

    static final class CancellableSubscriber<T> extends SingleValueSubscription<T> implements ValueObserver<T> {
        DisposableHandle upstream;

        public CancellableSubscriber(StreamSubscriber<? super T> subscriber) {
            super(subscriber);
        }

        @Override
        public final void cancel() {
            super.cancel();
            // The upstream handle is always assigned before downstream receives this subscription,
            // so it is set whenever downstream can call cancel.
            this.upstream.dispose();
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void onError(Throwable th) {
            downstream.onError(th);
        }

        @Override
        public final void onSubscribe(DisposableHandle disposable) {
            // RxJava's validate refuses a second handle once one is stored, so downstream gets
            // onSubscribe at most once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                // Stored before the downstream call so a cancel made inside downstream onSubscribe
                // finds the handle to dispose.
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }
    }
}
