package unnamed;

public final class ThrowableExtractor {
  /** Returns the error created by the given factory. */
  public static Throwable extractThrowable(ErrorFactory trace) {
    return trace.createError();
  }
}
