/*
 * Holds four per-thread slots, each an initially empty ThreadLocal created once at class load.
 */
package app.timing;

public final class ThreadLocalPool {
    private static final ThreadLocal<Object>[] pool = new ThreadLocal[4];

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        for (int i = 0; i < pool.length; i++) {
            pool[i] = new ThreadLocal<>();
        }
    }
}
