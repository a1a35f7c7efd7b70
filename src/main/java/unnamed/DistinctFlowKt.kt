package unnamed

import unnamed.SubscriptionCount as StateFlow

private val defaultKeySelector: (Any?) -> Any? = IdentityFunction

private val defaultAreEquivalent: (Any?, Any?) -> Boolean = EqualityFunction

/**
 * Returns this flow if it is a [StateFlow]; otherwise wraps it with the identity
 * key selector and equality comparison.
 */
internal fun <T> Flow<T>.distinct(): Flow<T> = when (this is StateFlow<*>) {
    true -> this
    else -> distinctBy(defaultKeySelector, defaultAreEquivalent)
}

/**
 * Reuses this flow when it is already wrapped with the same functions.
 */
private fun <T> Flow<T>.distinctBy(
    keySelector: (T) -> Any?,
    areEquivalent: (Any?, Any?) -> Boolean
): Flow<T> {
    if (this is DistinctFlow<*>) {
        if (this.keySelector === keySelector && this.areEquivalent === areEquivalent) {
            return this
        }
    }
    return DistinctFlow(this, keySelector, areEquivalent)
}
