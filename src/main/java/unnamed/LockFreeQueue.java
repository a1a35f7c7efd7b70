/*
 * A lock-free queue that keeps its current LockFreeTaskQueueCore in _cur. Each operation reads
 * _cur and tries on that core. If the core reports it is frozen, the operation compare-and-sets
 * _cur to c.next() and retries. The compare-and-set can fail harmlessly when another thread has
 * already advanced it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.Volatile;
import kotlinx.coroutines.internal.LockFreeTaskQueueCore;

import org.jetbrains.annotations.NotNull;

public class LockFreeQueue<E> {
    @NotNull
    private static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");
    @Volatile
    private volatile Object _cur;

    public LockFreeQueue(boolean singleConsumer) {
        // Starts with a core of capacity 8, and the core receives the singleConsumer flag.
        this._cur = new LockFreeTaskQueueCore(8, singleConsumer);
    }

    public final boolean addLast(@NotNull E element) {
        AtomicReferenceFieldUpdater updater = CUR_UPDATER;
        while (true) {
            LockFreeTaskQueueCore c = (LockFreeTaskQueueCore) updater.get(this);
            int result = c.addLast(element);
            // Core result codes: 0 means added, 1 means the core is frozen (advance and retry),
            // and 2 means the queue is closed (the element is rejected).
            if (result != 0) {
                if (result == 1) {
                    CUR_UPDATER.compareAndSet(this, c, c.next());
                } else if (result == 2) {
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    public final void close() {
        AtomicReferenceFieldUpdater updater = CUR_UPDATER;
        while (true) {
            LockFreeTaskQueueCore c = (LockFreeTaskQueueCore) updater.get(this);
            // close returns false on a frozen core, so the close is repeated on its successor.
            if (!c.close()) {
                CUR_UPDATER.compareAndSet(this, c, c.next());
            } else {
                return;
            }
        }
    }

    public final E removeFirst() {
        AtomicReferenceFieldUpdater updater = CUR_UPDATER;
        while (true) {
            LockFreeTaskQueueCore c = (LockFreeTaskQueueCore) updater.get(this);
            Object value = c.removeFirstOrNull();
            // REMOVE_FROZEN signals a frozen core. Any other value is returned, including null
            // when the queue is empty.
            if (value != LockFreeTaskQueueCore.REMOVE_FROZEN) {
                return (E) value;
            }
            CUR_UPDATER.compareAndSet(this, c, c.next());
        }
    }

    public final int size() {
        return ((LockFreeTaskQueueCore) CUR_UPDATER.get(this)).getSize();
    }

}
