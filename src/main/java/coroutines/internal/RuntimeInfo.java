/*
 * Caches the available processor count once at class load, so later changes are not reflected.
 */
package coroutines.internal;

final class RuntimeInfo {
    public static final int ZERO;
    private static final int processorCount;

    public static final int getProcessorCount() {
        return processorCount;
    }

    static {
        ZERO = 0;
        processorCount = Runtime.getRuntime().availableProcessors();
    }
}
