/*
 * Source of a single reading: the elapsed time as a long.
 */
package app.timing;

public interface TimeMarkSource {
    long elapsed();
}
