/*
 * Builds runtime log tags by prefixing names with TRuntime. and checks Log.isLoggable at debug,
 * info or warning level before formatting a message. The formatted text is then discarded, so none
 * of these methods writes to the log. A format string that does not match its arguments can still
 * throw once the level is enabled.
 */
package transport.logging;

import android.os.Build;
import android.util.Log;

import com.google.android.datatransport.Encoding;

public final class Logger2 {

    // Formats the message when the level is loggable, but does not print it.
    public static void debug(String name, String format, Object arg) {
        String tag = tag(name);
        // Level 3 is Log.DEBUG; info() below checks 4 (INFO) and logUnsupported() checks 5 (WARN).
        if (Log.isLoggable(tag, 3)) {
            String.format(format, arg);
        }
    }

    public static void debug(String name, String format, Object... args) {
        String tag = tag(name);
        if (Log.isLoggable(tag, 3)) {
            String.format(format, args);
        }
    }

    /**
     * Computes the tag and discards it.
     */
    public static void check(String name) {
        tag(name);
    }

    // Tags are cut to 23 characters before API 26.
    private static String tag(String name) {
        if (Build.VERSION.SDK_INT >= 26) {
            return "TRuntime.".concat(name);
        }
        String prefixed = "TRuntime.".concat(name);
        // Example: CctTransportBackend gives a 28-character tag, cut to TRuntime.CctTransportBa,
        // which is 23 characters.
        return prefixed.length() > 23 ? prefixed.substring(0, 23) : prefixed;
    }

    public static void info(Object arg, String format) {
        if (Log.isLoggable(tag("CctTransportBackend"), 4)) {
            String.format(format, arg);
        }
    }

    public static void logUnsupported(Encoding event) {
        if (Log.isLoggable(tag("CctTransportBackend"), 5)) {
            new StringBuilder("Received event of unsupported encoding ").append(event);
        }
    }
}
