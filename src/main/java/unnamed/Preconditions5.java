/*
 * Returns the argument unchanged; null throws a NullPointerException with no message.
 */
package unnamed;

public final class Preconditions5 {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
