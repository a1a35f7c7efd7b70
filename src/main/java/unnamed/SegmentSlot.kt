package unnamed

@JvmInline
internal value class SegmentSlot<S:Segment<S>> (val value: Any?) {
    val isClosed: Boolean get() = value === closedSentinel

    fun unbox(): Segment<S> = if (value === closedSentinel) error("Does not contain segment") else value as S
}
