/*
 * Builds schedulers by calling caller-supplied Callables through one shared helper that rejects a
 * null result and rewraps any thrown error. A second path hands errors that have no consumer to
 * the current thread's uncaught exception handler. The three create methods and initScheduler all
 * go through the same helper.
 */
package plugins;

import util.DurationFormatter;
import util.ErrorWrapper;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import java.util.concurrent.Callable;

import reactive.Scheduler;

public final class RxSchedulerFactory {
    /**
     * Any Throwable from the callable, including the failure of the null-result check, passes
     * through ErrorWrapper.wrap and is thrown from here.
     */
    static Scheduler callAndCheckScheduler(Callable<Scheduler> callable) {
        try {
            Scheduler call = callable.call();
            DurationFormatter.requireNonNull(call, "Scheduler Callable result can't be null");
            return call;
        } catch (Throwable th) {
            throw ErrorWrapper.wrap(th);
        }
    }

    public static Scheduler createComputationScheduler(Callable<Scheduler> callable) {
        return callAndCheckScheduler(callable);
    }

    public static Scheduler createIoScheduler(Callable<Scheduler> callable) {
        return callAndCheckScheduler(callable);
    }

    public static Scheduler createSingleScheduler(Callable<Scheduler> callable) {
        return callAndCheckScheduler(callable);
    }

    public static void initScheduler(Callable callable) {
        callAndCheckScheduler(callable);
    }

    public static void reportUncaughtError(Throwable th) {
        // Example: an IOException is not one of the listed types, so it is wrapped in
        // UndeliverableException with the original as cause; an IllegalStateException is passed on
        // unchanged.
        if (th == null) {
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(th instanceof OnErrorNotImplementedException) && !(th instanceof MissingBackpressureException) && !(th instanceof IllegalStateException) && !(th instanceof NullPointerException) && !(th instanceof IllegalArgumentException) && !(th instanceof CompositeException)) {
            th = new UndeliverableException("The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | " + th, th);
        }
        Thread currentThread = Thread.currentThread();
        // getUncaughtExceptionHandler returns the thread's group when no handler is set, so the
        // error reaches that group unless the thread has terminated.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th);
    }
}
