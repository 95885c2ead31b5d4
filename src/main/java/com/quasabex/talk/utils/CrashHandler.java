/*
 * Handles uncaught exceptions: it moves any saved CRASH_CONTEXT preference to LAST_CRASH_CONTEXT
 * and removes the original. It captures the default handler that is current at construction and,
 * in a finally block, always passes the exception on to it, even if the preference work throws.
 */
package com.quasabex.talk.utils;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;

    {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            AppPreferences preferences = AppPreferences.getInstance();
            if (preferences.contains(AppPreferences.CRASH_CONTEXT)) {
                String reason = AppPreferences.getInstance().getString(AppPreferences.CRASH_CONTEXT);
                AppPreferences.getInstance().putString(AppPreferences.LAST_CRASH_CONTEXT, reason);
                AppPreferences.getInstance().remove(AppPreferences.CRASH_CONTEXT);
            }
        } finally {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        }
    }

}
