/*
 * Base for objects that build a Throwable on request through createError.
 */
package unnamed;

public abstract class ErrorFactory {
    protected ErrorFactory() {
    }

    protected abstract Throwable createError();
}
