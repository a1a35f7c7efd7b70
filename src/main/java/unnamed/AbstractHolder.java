/*
 * Declares an empty abstract package-private class, so only subclasses can be instantiated.
 */
package unnamed;

abstract class AbstractHolder {
}
