/*
 * Accessors for a segment's index and its next and previous links.
 */
package coroutines.internal;

public interface IndexedSegment {
    int getIndex();

    void setIndex(int index);

    SegmentContainer<?> getNext();

    void setPrevious(SegmentContainer<?> container);
}
