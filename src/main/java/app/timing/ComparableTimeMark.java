/*
 * Time mark that reports elapsed time and can be ordered against other marks.
 */
package app.timing;

public interface ComparableTimeMark extends TimeMarkSource, Comparable<ComparableTimeMark> {}
