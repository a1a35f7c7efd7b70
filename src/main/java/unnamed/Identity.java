/*
 * Returns its argument unchanged, as a generic identity function.
 */
package unnamed;

final class Identity {
    static <T> T identity(T t) {
        return t;
    }
}
