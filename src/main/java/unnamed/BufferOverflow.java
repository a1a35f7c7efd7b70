/*
 * Enum with three constants; ordinal() follows declaration order, from 0 for SUSPEND to 2 for
 * DROP_LATEST.
 */
package unnamed;

public enum BufferOverflow {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
