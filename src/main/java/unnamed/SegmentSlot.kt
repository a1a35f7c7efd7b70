/*
 * Inline wrapper holding either a segment or the closed sentinel.
 */
package unnamed

@JvmInline
internal value class SegmentSlot<S:Segment<S>> (val value: Any?) {
    val isClosed: Boolean get() = value === closedSentinel

    val segment: Segment<S> get() = if (value === closedSentinel) error("Does not contain segment") else value as S
}
