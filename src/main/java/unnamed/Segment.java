/*
 * A node in a linked list of fixed-size segments that packs two counters into one atomically
 * updated int. The low 16 bits count cleaned slots and the bits above count pointers. The packed
 * value equals getSegmentSize() only when no pointers remain and every slot is cleaned. At that
 * point a segment that is not the tail counts as removed, and markCleaned unlinks it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.JvmField;
import kotlin.jvm.Volatile;

import org.jetbrains.annotations.NotNull;

public abstract class Segment<S extends Segment<S>> extends ListNode<S> implements IncompleteState {
    @NotNull
    private static final AtomicIntegerFieldUpdater cleanedAndPointersUpdater = AtomicIntegerFieldUpdater.newUpdater(Segment.class, "cleanedAndPointers");
    @JvmField
    public final long id;
    @Volatile
    private volatile int cleanedAndPointers;

    public Segment(long id, S prev, int pointers) {
        super(prev);
        this.id = id;
        // The pointer count is shifted into the high bits; for example, 2 pointers store 131072
        // with zero slots cleaned.
        this.cleanedAndPointers = pointers << 16;
    }

    public final boolean tryIncPointers() {
        AtomicIntegerFieldUpdater updater = cleanedAndPointersUpdater;

        int cur;
        // CAS loop: it gives up once the segment counts as removed, otherwise it adds 65536 (one
        // pointer) and retries if another thread changed the value first.
        do {
            cur = updater.get(this);
            boolean canIncrement;
            if (cur == this.getSegmentSize() && !this.isTail()) {
                canIncrement = false;
            } else {
                canIncrement = true;
            }

            if (!canIncrement) {
                return false;
            }
        } while(!cleanedAndPointersUpdater.compareAndSet(this, cur, cur + 65536));

        return true;
    }

    @Override
    public boolean isRemoved() {
        boolean removed;
        if (cleanedAndPointersUpdater.get(this) == this.getSegmentSize() && !this.isTail()) {
            removed = true;
        } else {
            removed = false;
        }

        return removed;
    }

    public final void markCleaned() {
        // Each call counts one more cleaned slot; when that makes the value equal the size with no
        // pointers left, remove() runs.
        int result = cleanedAndPointersUpdater.incrementAndGet(this);
        if (result == this.getSegmentSize()) {
            this.remove();
        }

    }

    public abstract void onSlotsCleaned(int index, Throwable cause, @NotNull CoroutineContext context);

    public final boolean decPointers() {
        boolean removed;
        // Subtracts one pointer and returns true when that drop leaves a fully cleaned segment
        // that is not the tail.
        if (cleanedAndPointersUpdater.addAndGet(this, -65536) == this.getSegmentSize() && !this.isTail()) {
            removed = true;
        } else {
            removed = false;
        }

        return removed;
    }

    public abstract int getSegmentSize();
}
