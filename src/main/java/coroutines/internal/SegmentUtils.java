/*
 * Walks lock-free linked lists of nodes and segments. findNextNode finds the tail and closes it,
 * and findSegment moves forward to a wanted segment id, creating missing segments along the way.
 */
package coroutines.internal;

import stdlib.functions.Function3;

public final class SegmentUtils {
    private static final Symbol CLOSED_MARKER = new Symbol("CLOSED");

    public static final Symbol getClosedMarker() {
        return CLOSED_MARKER;
    }

    public static final <N extends ConcurrentLinkedListNode<N>> N findNextNode(N nodeFact) {
        while (true) {
            Object n = ConcurrentLinkedListNode.nextOrClosed(nodeFact);
            if (n == CLOSED_MARKER) {
                return nodeFact;
            }
            ConcurrentLinkedListNode next = (ConcurrentLinkedListNode) n;
            if (next == null) {
                // With no next node, the tail tries to close itself. If that fails, another thread
                // changed the link, so the same node is read again.
                if (nodeFact.markAsClosed()) {
                    return nodeFact;
                }
                continue;
            }
            nodeFact = (N) next;
        }
    }

    public static final <S extends Segment<S>> Object findSegment(S startFact, long idFact, Function3<? super Long, ? super S, ? extends S> function3) {
        // Removed segments are also skipped. Example: from id 3 seeking 5 with no successors,
        // function3 makes segments 4 and 5 and each is linked in turn.
        while (startFact.id < idFact || startFact.isRemoved()) {
            Object couldAddNext = ConcurrentLinkedListNode.nextOrClosed(startFact);
            Symbol closed = CLOSED_MARKER;
            if (couldAddNext == closed) {
                return closed;
            }
            Segment next = (Segment) couldAddNext;
            if (next == null) {
                next = function3.invoke(startFact.id + 1L, startFact);
                // Losing the race to link means another thread linked a segment first, so the loop
                // rereads the link.
                if (!startFact.trySetNext(next)) {
                    continue;
                }
                // A segment that was removed while linking gets remove() called again once the new
                // link is in place.
                if (startFact.isRemoved()) {
                    startFact.remove();
                }
            }
            startFact = (S) next;
        }
        return startFact;
    }
}
