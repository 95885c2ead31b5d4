/*
 * Resumes continuations with a result. A DispatchedContinuation goes through its dispatcher, onto
 * the thread's unconfined event-loop queue, or inline on the current thread; any other
 * continuation goes straight to resumeWith. Marker symbols are also kept here, along with two
 * helpers that tell the closed marker apart from a segment in values returned by
 * SegmentUtils.findSegment.
 */
package coroutines.internal;

import coroutines.CompletedExceptionally;
import coroutines.CompletionHandlerWrapper;
import coroutines.CoroutineContextUtils;
import coroutines.CoroutineDispatcher;
import coroutines.EventLoop;
import coroutines.Job;
import coroutines.ThreadLocalEventLoop;
import coroutines.UndispatchedCoroutine;
import stdlib.ResultFailure;
import stdlib.ResultUtils;
import stdlib.Unit;
import stdlib.coroutines.Continuation;
import stdlib.coroutines.CoroutineContext;
import stdlib.functions.Function1;

import java.util.concurrent.CancellationException;

public final class ContinuationHelper {
    public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED");
    private static final Symbol UNDEFINED_MARKER = new Symbol("UNDEFINED");
    public static final Symbol getUndefinedMarker() {
        return UNDEFINED_MARKER;
    }

    /**
     * Casts a findSegment result to Segment, and throws IllegalStateException when it is the
     * closed marker.
     */
    public static final Segment asSegment(Object obj) {
        if (obj != SegmentUtils.getClosedMarker()) {
            return (Segment) obj;
        }
        throw new IllegalStateException("Does not contain segment".toString());
    }

    public static final boolean isClosedMarker(Object obj) {
        return obj == SegmentUtils.getClosedMarker();
    }

    public static final void resumeCancellableWith(Object obj, Function1 function1, Continuation c) {
        if (c instanceof DispatchedContinuation) {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) c;
            Throwable exception = ResultUtils.exceptionOrNull(obj);
            // The stored state wraps a failure as CompletedExceptionally, pairs a success with the
            // cancellation handler when one is given, or else keeps the plain result.
            Object state = exception == null ? function1 != null ? new CompletionHandlerWrapper(obj, function1) : obj : new CompletedExceptionally(exception, false);
            Continuation continuation = dispatchedContinuation.continuation;
            CoroutineContext coroutineContext = continuation.getContext();
            CoroutineDispatcher coroutineDispatcher = dispatchedContinuation.dispatcher;
            boolean isDispatchNeeded = coroutineDispatcher.isDispatchNeeded(coroutineContext);
            if (isDispatchNeeded) {
                dispatchedContinuation.state = state;
                // State and resume mode are written before dispatch, since the dispatcher receives
                // only the continuation object itself.
                dispatchedContinuation.resumeMode = 1;
                coroutineDispatcher.dispatch(continuation.getContext(), dispatchedContinuation);
                return;
            }
            EventLoop eventLoop = ThreadLocalEventLoop.getEventLoop();
            // If an unconfined loop is already running on this thread, the resume is queued on it
            // rather than run inline.
            if (eventLoop.isUnconfinedLoopActive()) {
                dispatchedContinuation.state = state;
                dispatchedContinuation.resumeMode = 1;
                eventLoop.dispatchUnconfined(dispatchedContinuation);
                return;
            }
            // The use count is raised for the inline run and lowered at the end on both the normal
            // and the failure path, so it stays balanced.
            eventLoop.incrementUseCount(true);
            try {
                Job job = continuation.getContext().get(Job.Key);
                // A job that is no longer active turns the resume into a failure carrying its
                // cancellation exception, after cancelCompletedResult receives the prepared state.
                if (job != null && !job.isActive()) {
                    CancellationException cause = job.getCancellationException();
                    dispatchedContinuation.cancelCompletedResult(state, cause);
                    dispatchedContinuation.resumeWith(ResultFailure.createFailure(cause));
                } else {
                    Object countOrElement = dispatchedContinuation.countOrElement;
                    CoroutineContext context = continuation.getContext();
                    // The continuation's thread context is installed for the resume and restored
                    // in finally, unless an undispatched coroutine's clearThreadContext returns
                    // false.
                    Object oldValue = ThreadContextUtils.updateThreadContext(context, countOrElement);
                    UndispatchedCoroutine undispatchedCoroutine = oldValue != ThreadContextUtils.NO_THREAD_ELEMENTS ? CoroutineContextUtils.updateUndispatchedCompletion(continuation, context, oldValue) : null;
                    try {
                        continuation.resumeWith(obj);
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        if (undispatchedCoroutine == null || undispatchedCoroutine.clearThreadContext()) {
                            ThreadContextUtils.restoreThreadContext(context, oldValue);
                        }
                    }
                }
                // Drains events queued on the unconfined loop during the resume, so they run
                // before this call returns.
                do {
                } while (eventLoop.processUnconfinedEvent());
            } catch (Throwable th) {
                try {
                    // Failures from the resume or the drain go to handleFatalException. If that
                    // throws too, the use count is lowered before the rethrow.
                    dispatchedContinuation.handleFatalException(th, null);
                } catch (Throwable th2) {
                    eventLoop.decrementUseCount(true);
                    throw th2;
                }
            }
            eventLoop.decrementUseCount(true);
        } else {
            // Other continuations are resumed directly, and function1 is not used on this path.
            c.resumeWith(obj);
        }
    }
}
