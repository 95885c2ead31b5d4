/*
 * Turns on the remove-on-cancel policy of a ScheduledThreadPoolExecutor, using a setter that is
 * looked up once by reflection when the class loads.
 */
package coroutines.internal;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorUtils {
    /**
     * Null when the lookup failed, in which case enableRemoveOnCancel does nothing.
     */
    private static final Method removeOnCancelMethod;

    public static final void enableRemoveOnCancel(Executor executor) {
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
        try {
            // Any other executor type, or null, leads to an early return with no effect.
            if (!(executor instanceof ScheduledThreadPoolExecutor)) {
                executor = null;
            }
            scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) executor;
            if (scheduledThreadPoolExecutor == null) {
                return;
            }
            Method method = removeOnCancelMethod;
            if (method == null) {
                return;
            }
            // Any exception from the reflective call is swallowed, so callers never see a failure
            // here.
            method.invoke(scheduledThreadPoolExecutor, Boolean.TRUE);
        } catch (Throwable th) {
        }
    }

    static {
        Method method;
        try {
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", Boolean.TYPE);
        } catch (Throwable th) {
            method = null;
        }
        removeOnCancelMethod = method;
    }
}
