/*
 * A final class with no members; only its type or identity can be used.
 */
package unnamed;

public final class PlaceholderTag {
}
