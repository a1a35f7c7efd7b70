/*
 * Pairs a result value with the callback to run on cancellation.
 */
package unnamed

data class CompletedWithCancellation(
    @JvmField
    val result: Any?,
    @JvmField
    public val onCancellation: (cause: Throwable) -> Unit
)
