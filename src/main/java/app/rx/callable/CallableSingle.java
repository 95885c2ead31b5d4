/*
 * Wraps a Callable as a deferred value source that also stays callable directly. Each subscription
 * hands the observer a disposable handle first, then runs the callable once if that handle is
 * still live. A non-null result goes to onSuccess and a null result to onComplete. A thrown error
 * goes to onError, or to the global error reporter when the observer has already disposed.
 */
package app.rx.callable;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

import app.rx.core.DeferredValue;
import app.rx.core.ValueObserver;

import app.rx.disposables.DisposableHandle;
import app.rx.disposables.DisposableHandles;

import plugins.RxSchedulerFactory;

import app.util.DurationFormatter;

public final class CallableSingle<T> extends DeferredValue<T> implements Callable<T> {
    final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public final T call() throws Exception {
        // Runs the wrapped callable synchronously with no disposal checks; exceptions propagate to
        // the caller unchanged.
        return this.callable.call();
    }

    @Override
    protected final void subscribeActual(ValueObserver<? super T> observer) {
        // The handle is given to the observer before the callable runs, so an observer that
        // disposes inside onSubscribe makes the check below skip the call entirely.
        DisposableHandle disposable = DisposableHandles.create(Functions.a);
        observer.onSubscribe(disposable);
        if (!disposable.isDisposed()) {
            T call;
            try {
                call = this.callable.call();
            } catch (Throwable th) {
                // Fatal throwables are rethrown here; only non-fatal errors reach the branches
                // below.
                DurationFormatter.rethrowIfFatal(th);
                if (!disposable.isDisposed()) {
                    observer.onError(th);
                } else {
                    // After disposal the observer must receive no more signals, so the error is
                    // routed to the global handler rather than dropped.
                    RxSchedulerFactory.reportUncaughtError(th);
                }
                return;
            }
            // A result produced after the observer disposed mid-call is discarded without any
            // signal.
            if (!disposable.isDisposed()) {
                // a null result completes without a value
                if (call == null) {
                    observer.onComplete();
                } else {
                    observer.onSuccess(call);
                }
            }
        }
    }
}
