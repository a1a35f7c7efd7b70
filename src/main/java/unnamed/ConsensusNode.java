/*
 * Settles one value per node, which every caller of resolve then shares. _consensus starts at the
 * UnsetMarker sentinel, so even null can be decided. The first successful compare-and-set fixes
 * the value, and later proposals are dropped. Subclasses compute candidates in propose and react
 * to the result in onDecided.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.Volatile;

import org.jetbrains.annotations.NotNull;

public abstract class ConsensusNode<T> extends ConsensusBase {
    @Volatile
    private volatile Object _consensus = UnsetMarker.INSTANCE;
    @NotNull
    private static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(ConsensusNode.class, Object.class, "_consensus");

    public abstract Object propose(T proposal);

    public abstract void onDecided(T proposal, Object consensus);

    // Stores the proposal unless a consensus is already set; returns the value that won.
    private final Object decideConsensus(Object proposal) {
        AtomicReferenceFieldUpdater consensusUpdater = ConsensusNode.consensusUpdater;
        Object currentConsensus = consensusUpdater.get(this);
        Object unset = UnsetMarker.INSTANCE;
        if (currentConsensus != unset) {
            return currentConsensus;
        }
        if (consensusUpdater.compareAndSet(this, unset, proposal)) {
            return proposal;
        }
        // A failed compare-and-set means another thread stored first, so the re-read returns that
        // thread's value.
        return consensusUpdater.get(this);
    }

    @Override
    public final Object resolve(Object proposal) {
        Object currentConsensus = consensusUpdater.get(this);
        if (currentConsensus == UnsetMarker.INSTANCE) {
            // Several threads may run propose at once here, but only one result survives
            // decideConsensus.
            currentConsensus = this.decideConsensus(this.propose((T) proposal));
        }
        // Runs for every caller, including those whose proposal lost, with the caller's own
        // proposal and the winning value.
        this.onDecided((T) proposal, currentConsensus);
        return currentConsensus;
    }
}
