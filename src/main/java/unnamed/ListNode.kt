/*
 * Base class for a concurrent doubly linked list whose next and prev links change only through
 * atomic field updaters. A node's empty next slot is either filled once by setNextIfAbsent or
 * closed with a sentinel by tryMarkRemoved. Subclasses decide what isRemoved means. remove splices
 * a node out by pointing its nearest live neighbours at each other, retrying until neither of them
 * is removed.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.jvm.Volatile

abstract class ListNode<N : ListNode<N>>(prev: N?) {
    @Volatile private var _next: Any? = null
    @Volatile private var _prev: Any? = prev

    // A next slot holding the closed sentinel counts as having no next node.
    fun getNext(): N? {
        val next = nextUpdater.get(this)
        return if (next === getClosedSentinel()) null else next as N?
    }

    private fun getRawNext(): Any? = nextUpdater.get(this)
    fun getPrev(): N? = prevUpdater.get(this) as N?

    fun setNextIfAbsent(next: N): Boolean = nextUpdater.compareAndSet(this, null, next)
    /**
     * This succeeds only while next is still null, so it races with setNextIfAbsent, and only one
     * of the two can win on a given node.
     */
    fun tryMarkRemoved(): Boolean = nextUpdater.compareAndSet(this, null, getClosedSentinel())
    abstract fun isRemoved(): Boolean
    fun isTail(): Boolean = getNext() == null
    fun clearPrev() = prevUpdater.lazySet(this, null)

    // Links the nearest live neighbours to each other until neither side is a removed node.
    fun remove() {
        // The tail is never unlinked, so the list always keeps its last node.
        if (isTail()) {
            return
        }

        while (true) {
            val prev = findPrev()
            val next = findNext()
            while (true) {
                // Points next's prev at the live predecessor, but leaves a null prev as null so a
                // cleared back link is not restored.
                val oldPrev = prevUpdater.get(next)
                if (prevUpdater.compareAndSet(next, oldPrev,
                        if (oldPrev == null) null else prev
                    )) {
                    break
                }
            }
            if (prev != null) {
                nextUpdater.set(prev, next)
            }
            // Repeats if a neighbour was removed in the meantime. A removed tail is accepted,
            // since findNext cannot move past it.
            if (!next.isRemoved() || next.isTail()) {
                if (prev == null || !prev.isRemoved()) {
                    break
                }
            }
        }
    }

    private fun findPrev(): N? {
        var prev = getPrev()
        while (prev != null && prev.isRemoved()) {
            // Returns null when no live predecessor remains.
            prev = prevUpdater.get(prev) as N?
        }
        return prev
    }

    private fun findNext(): N {
        // The !! assumes a next node exists, which remove ensures by returning early for the tail.
        var next = getNext()!!
        while (next.isRemoved()) {
            @Suppress("UNCHECKED_CAST")
            next = next.getNext() ?: return next
        }
        return next
    }

    companion object {
        private val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(
            ListNode::class.java, Any::class.java, "_next")

        /**
         * Unlike getNext, this returns the raw slot, including the sentinel.
         */
        fun readNext(node: ListNode<*>) = node.getRawNext()

        private val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(
            ListNode::class.java, Any::class.java, "_prev")
    }
}
