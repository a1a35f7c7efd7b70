package unnamed;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

/**
 * Joins pieces of text with a separator. It either appends the results to an {@link Appendable}
 * or returns them as a {@link String}. Elements are converted to strings using
 * {@link Object#toString()} unless they already are {@link CharSequence}s; null elements cause a
 * {@link NullPointerException}.
 */
public class Joiner {
  /** Returns a joiner which automatically places {@code separator} between consecutive elements. */
  public static Joiner onChar(char separator) {
    return new Joiner(String.valueOf(separator));
  }

  /** Returns a joiner which automatically places {@code separator} between consecutive elements. */
  public static Joiner onString(String separator) {
    return new Joiner(separator);
  }

  private final String separator;

  private Joiner(String separator) {
    this.separator = Preconditions.checkNotNull(separator);
  }

  public final StringBuilder appendIterableTo(StringBuilder builder, Iterable<? extends Object> parts) {
    return appendToBuilder(builder, parts.iterator());
  }

  /**
   * Appends the joined {@code parts} to {@code builder} and returns it.
   */
  public final StringBuilder appendToBuilder(StringBuilder builder, Iterator<? extends Object> iter) {
    try {
      appendTo(builder, iter);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
    return builder;
  }

  /**
   * Appends the joined {@code parts} to {@code appendable}.
   *
   * @return the given {@code appendable}
   */
  public <A extends Appendable> A appendTo(A appendable, Iterator<? extends Object> parts) throws IOException {
    Preconditions.checkNotNull(appendable);
    if (parts.hasNext()) {
      appendable.append(toCharSequence(parts.next()));
      while (parts.hasNext()) {
        appendable.append(separator);
        appendable.append(toCharSequence(parts.next()));
      }
    }
    return appendable;
  }

  CharSequence toCharSequence(Object part) {
    Objects.requireNonNull(part);
    return part instanceof CharSequence ? (CharSequence) part : part.toString();
  }

  public final String joinIterator(Iterator<? extends Object> parts) {
    return appendToBuilder(new StringBuilder(), parts).toString();
  }

  public final String joinIterable(Iterable<? extends Object> elements) {
    return joinIterator(elements.iterator());
  }

}
