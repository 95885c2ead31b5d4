/*
 * Lets concurrent callers settle on one decision value. The first proposal stored atomically
 * becomes the consensus, and each call hands its own proposal together with that consensus to
 * complete, then returns the consensus. Subclasses supply createNode, which turns a proposal into
 * the stored value, and complete.
 */
package coroutines.internal;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ConsensusDecider<T> extends LockFreeLinkedListNode {
    /**
     * Field updater over the volatile consensus field, giving compare-and-set on it without a
     * separate atomic object per instance.
     */
    private static final AtomicReferenceFieldUpdater UPDATER;

    static {
        UPDATER = AtomicReferenceFieldUpdater.newUpdater(ConsensusDecider.class, Object.class, "_consensus$volatile");
    }

    private volatile Object _consensus$volatile = ConsensusMarkers.UNDECIDED;

    public abstract Symbol createNode(Object obj);

    public abstract void complete(T obj, Object obj2);

    // The first value stored wins; every later call completes with that value.
    @Override
    public final Object decide(final Object proposal) {
        Object actualProposal;
        Object consensus = UPDATER.get(this);
        if (consensus == ConsensusMarkers.UNDECIDED) {
            Object newProposal = createNode(proposal);
            // Read again after createNode, because another thread may have decided while the node
            // was built; in that case the compare-and-set is skipped.
            consensus = UPDATER.get(this);
            if (consensus == ConsensusMarkers.UNDECIDED) {
                while (true) {
                    if (UPDATER.compareAndSet(this, ConsensusMarkers.UNDECIDED, newProposal)) {
                        actualProposal = newProposal;
                        complete((T) proposal, actualProposal);
                        return actualProposal;
                    }
                    Object consensus2 = UPDATER.get(this);
                    if (consensus2 != ConsensusMarkers.UNDECIDED) {
                        actualProposal = consensus2;
                        complete((T) proposal, actualProposal);
                        return actualProposal;
                    }
                }
            }
        }
        actualProposal = consensus;
        complete((T) proposal, actualProposal);
        return actualProposal;
    }
}
