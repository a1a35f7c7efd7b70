package unnamed

val conditionFalse: Any = ClosedSentinel("CONDITION_FALSE")

/** Returns the node held by a [Removed] marker, or the object itself as a node. */
@PublishedApi
internal fun asLockFreeNode(cond: Any): AbstractState =
    ((cond as? Removed)?.value ?: cond) as AbstractState
