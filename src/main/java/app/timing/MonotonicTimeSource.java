/*
 * Measures time from a start point fixed when the class loads, using System.nanoTime so wall-clock
 * changes do not affect readings.
 */
package app.timing;

import kotlin.time.DurationUnit;
import kotlin.time.LongSaturatedMathKt;

public final class MonotonicTimeSource {

    public static final int ZERO = 0;
    private static final long startNanos = System.nanoTime();

    /**
     * Both the current reading and the argument are offsets from startNanos. Their difference goes
     * through Kotlin's saturating math rather than plain subtraction.
     */
    public static long elapsedSince(long startTimestamp) {
        long elapsed = System.nanoTime() - startNanos;
        return LongSaturatedMathKt.saturatingDiff(elapsed, startTimestamp, DurationUnit.NANOSECONDS);
    }

    public static long elapsedNanos() {
        return System.nanoTime() - startNanos;
    }
}
