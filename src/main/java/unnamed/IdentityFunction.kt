/*
 * Returns its argument unchanged; used as the default distinct key selector.
 */
package unnamed

internal object IdentityFunction : (Any?) -> Any? {
    override fun invoke(value: Any?) = value
}
