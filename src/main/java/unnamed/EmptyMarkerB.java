/*
 * Declares a public final class with no declared fields or methods.
 */
package unnamed;

public final class EmptyMarkerB {
}
