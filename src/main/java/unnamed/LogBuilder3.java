/*
 * Starts a StringBuilder with an opening character, optionally followed by text.
 */
package unnamed;

public final class LogBuilder3 {
    public static StringBuilder begin(char open) {
        return new StringBuilder().append(open);
    }

    public static StringBuilder begin(char open, String text) {
        return new StringBuilder().append(open).append(text);
    }
}
