/*
 * Turns two callbacks into an observer for a single result. The upstream handle is held in the
 * inherited reference. The first terminal signal marks it disposed and then runs the matching
 * consumer. Exceptions from a consumer are reported, not thrown, unless fatal.
 */
package app.reactive2;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

import disposable.DisposableHandle;
import errors.FatalErrors;
import functions.ValueConsumer;
import observer.SuccessObserver;
import plugins.ErrorReporter;

public final class CallbackSingleObserver<T> extends AtomicReference<DisposableHandle> implements SuccessObserver<T>, DisposableHandle {

    final ValueConsumer<? super T> onSuccessConsumer;
    final ValueConsumer<? super Throwable> onErrorConsumer;

    public CallbackSingleObserver(ValueConsumer<? super T> onSuccessConsumer,
                                  ValueConsumer<? super Throwable> onErrorConsumer) {
        this.onSuccessConsumer = onSuccessConsumer;
        this.onErrorConsumer = onErrorConsumer;
    }

    @Override
    public void dispose() {
        // Swaps in the DISPOSED marker and disposes the handle held before, if any.
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onError(Throwable e) {
        // Set before the callback so isDisposed already reads true inside it.
        lazySet(DisposableHelper.DISPOSED);
        try {
            onErrorConsumer.accept(e);
        } catch (Throwable ex) {
            FatalErrors.throwIfFatal(ex);
            // Combines the original error with the callback's failure so neither is lost.
            ErrorReporter.reportUncaughtError(new CompositeException(e, ex));
        }
    }

    @Override
    public void onSubscribe(DisposableHandle d) {
        // Keeps only the first handle; if this observer is already disposed, the new handle is
        // disposed at once.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onSuccess(T value) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onSuccessConsumer.accept(value);
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            ErrorReporter.reportUncaughtError(e);
        }
    }
}
