/*
 * Provides one static method whose empty body returns immediately.
 */
package app.callbacks2;

public final class NoOpCompat {

    public static void doNothing() {
    }
}
