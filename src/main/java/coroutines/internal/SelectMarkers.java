/*
 * Holds the single CONDITION_FALSE marker symbol and returns the same instance on every call.
 */
package coroutines.internal;

public final class SelectMarkers {
    private static final Symbol CONDITION_FALSE_MARKER = new Symbol("CONDITION_FALSE");

    public static final Symbol getConditionFalseMarker() {
        return CONDITION_FALSE_MARKER;
    }
}
