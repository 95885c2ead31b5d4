/*
 * List head that always reports not removed, and is final so subclasses cannot change that.
 */
package coroutines.internal;

public class NonCancellableNode extends LinkedListHead {
    @Override
    public final boolean isRemoved() {
        return false;
    }
}
