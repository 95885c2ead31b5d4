/*
 * Binds one tag to a Timber logger so callers do not set the tag on every call. The three
 * factories are equivalent, and each creates a new instance. log and debug both write at debug
 * level, and error and logError are the same.
 */
package logging;

import timber.log.Timber;

/**
 * Tagged logging through Timber: each call takes its tag and logs to the planted trees.
 */
public final class AppLogger {

    private final String tag;

    private AppLogger(String tag) {
        this.tag = tag;
    }

    public static AppLogger forTag(String tag) {
        return new AppLogger(tag);
    }

    public static AppLogger tag(String tag) {
        return new AppLogger(tag);
    }

    public static AppLogger withTag(String tag) {
        return new AppLogger(tag);
    }

    /**
     * Timber formats the message with args, so the message is a format string using placeholders
     * such as %d and %s.
     */
    public void log(String message, Object... args) {
        Timber.tag(tag).d(message, args);
    }

    public void debug(String message, Object... args) {
        Timber.tag(tag).d(message, args);
    }

    public void info(String message, Object... args) {
        Timber.tag(tag).i(message, args);
    }

    public void error(Throwable throwable) {
        Timber.tag(tag).e(throwable);
    }

    public void logError(Throwable throwable) {
        Timber.tag(tag).e(throwable);
    }
}
