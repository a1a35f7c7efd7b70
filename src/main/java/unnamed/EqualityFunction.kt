/*
 * Compares with Kotlin ==, so two nulls are equal; otherwise equals decides.
 */
package unnamed

internal object EqualityFunction : (Any?, Any?) -> Boolean {
    override fun invoke(p1: Any?, p2: Any?): Boolean = p1 == p2
}
